/*
 * Compound trimming view that plays a video, lets the user choose a start and end with a range
 * bar, and on save builds a trim command for VideoTrimTask. setVideoURI loads the source. When the
 * player is prepared, onVideoPrepared sizes the view, reads duration and calls initRange; until
 * then the position arithmetic has no duration to work with. The range bar reports thumb positions
 * as percentages to applyRangeChange, while the seek handle works in thousandths of the duration.
 * onPlaybackProgress pauses playback at endMs. The listener classes built in setupListeners call
 * back into these package-level methods and share startMs, endMs, selectionLength and atStart.
 */
package com.syvitix.VideoCutter.Custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syvitix.VideoCutter.R;
import com.syvitix.VideoCutter.callbacks.OnDoneListener;
import com.syvitix.VideoCutter.callbacks.OnMediaSelectedListener;
import com.syvitix.VideoCutter.callbacks.OnRangeValueListener;
import com.syvitix.VideoCutter.Views.ProgressBarView;
import com.syvitix.VideoCutter.Views.RangeSeekBarView;
import com.syvitix.VideoCutter.Views.TimeLineView;
import com.syvitix.VideoCutter.tasks.DelayedTaskScheduler;
import com.syvitix.VideoCutter.tasks.TaskExecutor;
import com.syvitix.VideoCutter.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoTrimmerHelper extends FrameLayout {

    private static final String TAG = VideoTrimmerHelper.class.getSimpleName();
    private View timeTextLayout;
    private RangeSeekBarView rangeSeekBar;

    private SeekBar     seekHandle;

    /**
     * Order matters: index 1 must be the progress bar, because notifyListeners(false) updates only
     * that entry.
     */
    private List<OnRangeValueListener> listeners;
    private RelativeLayout surfaceLayout;
    private String         customPath;
    private Uri            sourceUri;
    OnMediaSelectedListener trimListener;
    private OnDoneListener videoListener;
    VideoView videoView;
    private ImageView      playButton;
    private long           fileSize;
    /**
     * Video length in ms, 0 until onVideoPrepared sets it; notifyListeners and
     * setProgressBarPosition skip their work while it is 0.
     */
    private int duration = 0;
    /**
     * End minus start of the chosen range in ms; saveTrim widens anything under one second.
     */
    private int            selectionLength = 0;
    private TextView selectTimeText;

    private TextView progressTimeText;
    private ProgressBarView progressBar;
    private TimeLineView timeLine;
    private TextView sizeText;


    private int            maxDuration;
    private int            startMs         = 0;
    private int            endMs           = 0;
    /**
     * True when the next play must first seek back to startMs; set again when playback reaches
     * endMs.
     */
    private boolean        atStart         = true;
    private final VideoTrimmerHandler handler         = new VideoTrimmerHandler(this);

    AdView adView;

    public VideoTrimmerHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerHelper(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Integer division truncates: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
     * "1:02:05", while 65,000 ms gives "01:05" with no hour field.
     */
    public static String formatTime( int millis ) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;

        int minutes = ( seconds / 60 ) % 60;
        seconds = seconds % 60;
        Formatter formatter = new Formatter();
        return hours > 0 ? formatter.format( "%d:%02d:%02d",
                                             hours,
                                             minutes,
                                             seconds )
                .toString() : formatter.format( "%02d:%02d",
                                                minutes,
                                                seconds )
                .toString();
    }

    /**
     * Index 0 is the start thumb and 1 the end thumb, and offset is a percentage: in a 90,000 ms
     * video an offset of 25 gives 22,500 ms. Only a start change seeks the player, and
     * selectionLength is recomputed from both ends afterwards.
     */
    void applyRangeChange( final int index, final float offset ) {
        switch ( index ) {
            case 0:
                startMs = ( int ) ( duration * offset / 100L );
                videoView.seekTo( startMs );
                break;
            case 1:
                endMs = ( int ) ( duration * offset / 100L );
                break;
        }

        setProgressBarPosition( startMs );
        updateTimeText();
        selectionLength = endMs - startMs;
    }

    /**
     * Takes the range in ms and builds a colon-separated command whose times are whole seconds by
     * integer division: startMs 12,500 and endMs 20,000 give -ss 12 and -t 7.
     */
    private void trimVideo(final int startMs, final int endMs) {

        try {
            destinationDir = getDestinationPath();
            File inputFile = new File( sourceUri.getPath() );
            String ext = AppUtils.getFileExtension( sourceUri.getPath() );
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat( "dd-MM-yyyy_HH-mm-ss",
                                                         Locale.US );

            // Names the output by timestamp plus the source extension, so two trims in the same
            // second share a name and the older file is deleted first.
            String trimmedFileName = sdf.format( date ) + "." + ext;

            try {
                outputFile = new File( destinationDir, trimmedFileName );

                if ( outputFile.exists() ) {
                    outputFile.delete();
                }

                // "-t" takes the length of the clip, not its end time
                trimCommand = "ffmpeg:-ss:" + startMs / 1000 + ":-y:-i:" + inputFile.getAbsolutePath()
                + ":-strict:experimental:-t:" + ( endMs - startMs ) / 1000 + ":-vcodec:copy:-acodec:aac:-ab:48000:-ac:2:-b:2097152:-ar:22050:"
                + outputFile.getAbsolutePath();
                // VideoTrimTask starts only when b.c returns true for the source's folder; on
                // false, a long toast shows that folder followed by "not found".
                if ( com.netcompss.ffmpeg4android.b.c( videoDir ) ) {
                    new VideoTrimTask( this,getContext() ).execute();
                } else {
                    Toast.makeText( getContext(),
                                    videoDir + " not found",
                                    Toast.LENGTH_LONG )
                            .show();
                }



            } catch ( Exception e ) {
                e.printStackTrace();
            }

        }

        catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * offset is in thousandths of the duration: 500 in a 60,000 ms video is 30,000 ms. When
     * progress is true the time is clamped to the chosen range and the handle moves back onto the
     * nearer end; when it is false nothing is updated.
     */
    void seekToFraction(final int offset, final boolean progress) {
        int expectedTime = ( int ) ( duration * offset / 1000L );

        if ( progress ) {
            if ( expectedTime < startMs ) {
                setProgressBarPosition( startMs );
                expectedTime = startMs;
            } else if ( expectedTime > endMs ) {
                setProgressBarPosition( endMs );
                expectedTime = endMs;
            }

            setTimeVideo( expectedTime );
        }
    }

    /**
     * Folder of the source with a trailing slash, set by setVideoURI and checked in trimVideo
     * before the task runs.
     */
    String videoDir = null;
    String trimCommand;
    String destinationDir;
    File outputFile;
    ProgressDialog progressDialog;
    String logPath = null;
    String filesDir = null;

    private void init(Context context) {
        LayoutInflater.from( context ).inflate( R.layout.video_trimmer_layout,
                                                this,
                                                true );

        findViews();

        loadAds();

        setupListeners();

        alignHandles();


        // The trailing slash lets logPath be built by plain concatenation.
        filesDir = getContext().getFilesDir().getAbsolutePath() + "/";
        logPath = filesDir + "vk.log";
        com.netcompss.ffmpeg4android.b.a( getContext(), filesDir );

        Log.i( "ffmpeg4android", "License check RC: "
                + com.netcompss.ffmpeg4android.b.b( context, filesDir ) );

        // setCancelable(false) stops the back key from dismissing the dialog.
        progressDialog = new ProgressDialog( getContext() );
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getContext().getString(R.string.trimming_progress));

    }

    /**
     * Pauses playback, reads the length from the file's metadata rather than from the player, and
     * makes sure the Video_Cutter folder exists before trimming.
     */
    final void saveTrim() {
        try {
            playButton.setVisibility( VISIBLE );
            videoView.pause();

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource( getContext(), sourceUri );


            long duration = Long
                    .parseLong( mediaMetadataRetriever
                            .extractMetadata( MediaMetadataRetriever.METADATA_KEY_DURATION ) );
            mediaMetadataRetriever.release();

            File f = Environment.getExternalStorageDirectory();
            File appDirectory = new File( f.getAbsolutePath()
                    + "/Video_Cutter" );

            if ( !appDirectory.exists() ) {
                appDirectory.mkdir();
            }

            // Stretch a selection shorter than one second to one second
            if ( selectionLength < 1000 ) {

                // With a 60,000 ms video and a 400 ms selection from 10,000 to 10,400 ms, 49,600
                // ms remain after the end, more than the 600 ms needed, so endMs becomes 11,000.
                // Only when the tail is too short does startMs move back instead. A clip shorter
                // than one second overall is left as is.
                if ( ( ( duration - endMs ) > ( 1000 - selectionLength ) ) ) {
                    endMs += ( 1000 - selectionLength );
                } else if ( startMs > ( 1000 - selectionLength ) ) {
                    startMs -= ( 1000 - selectionLength );
                }

            }
            trimVideo( startMs,
                       endMs );

        }

        catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    void onVideoPrepared(MediaPlayer mp) {
        // Adjust the size of the video
        // so it fits on the screen
        float videoProportion = ( float ) mp.getVideoWidth() / mp.getVideoHeight();

        int screenWidth = surfaceLayout.getWidth();
        int screenHeight = surfaceLayout.getHeight();
        float screenProportion = ( float ) screenWidth / screenHeight;
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();

        // Compares aspect ratios to fit the video inside the surface: a 1920x1080 video (1.78) in
        // a 1080x1920 surface (0.56) is the wider one, so it gets width 1080 and height 607.
        if ( videoProportion > screenProportion ) {
            lp.width = screenWidth;
            lp.height = ( int ) ( screenWidth / videoProportion );
        } else {
            lp.width = ( int ) ( videoProportion * screenHeight );
            lp.height = screenHeight;
        }

        videoView.setLayoutParams( lp );

        playButton.setVisibility(View.VISIBLE);

        // duration must be set before initRange and updateTimeText, which both use it.
        duration = videoView.getDuration();

        initRange();

        updateTimeText();

        setTimeVideo( 0 );

        // The optional done listener fires last, once the range and labels are ready.
        if ( videoListener != null ) {
            videoListener.onDone();
        }

    }

    /**
     * A user drag pauses playback, cancels any pending message 2 and seeks to the handle's
     * thousandths position, then updates only the progress-bar listener.
     */
    void onSeekBarChanged(SeekBar seekBar) {
        handler.removeMessages( 2 );
        videoView.pause();
        playButton.setVisibility( VISIBLE );

        int position = ( int ) ( duration * seekBar.getProgress() / 1000L );
        videoView.seekTo( position );
        setTimeVideo( position );
        notifyListeners( false );
    }

    final void onPlaybackProgress(final int currentPosition) {

        if ( videoView != null ) {

            // Reaching endMs pauses playback and sets atStart, so the next play restarts from
            // startMs rather than running past the range.
            if ( currentPosition >= endMs ) {
                handler.removeMessages( 2 );
                videoView.pause();
                playButton.setVisibility( VISIBLE );
                atStart = true;
            } else {

                if ( seekHandle != null ) {
                    setProgressBarPosition( currentPosition );
                }

                setTimeVideo( currentPosition );

            }

        }

    }

    /**
     * With all true, the current position goes to every listener; otherwise it goes only to index
     * 1. The third argument is a percentage, e.g. 15,000 of 60,000 ms gives 25.
     */
    void notifyListeners( final boolean all ) {

        if ( duration != 0 ) {
            int position = videoView.getCurrentPosition();
            if ( all ) {
                for ( OnRangeValueListener listener : listeners ) {
                    listener.onRangeChanged( position,
                                             duration,
                                             position * 100 / duration );
                }

            } else {

                listeners.get( 1 ).onRangeChanged( position,
                                                   duration,
                                                   position * 100 / duration );
            }

        }

    }

    /**
     * Failures here are only printed, so the trimmer still initialises without an ad.
     */
    private void loadAds() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice( AdRequest.DEVICE_ID_EMULATOR )
                    .addTestDevice( "6E0CEC89564585CFDC62F7E5DC09C215" )
                    .addTestDevice( "67E693388A17BF5027B367B6B9B8C2E7" )
                    .addTestDevice( "3735E39EA909DBB4176051503E346951" )
                    .addTestDevice( "74787213CBDC03CEFED445EF306E7E85" )
                    .addTestDevice( "7D0FE61A94818954928E504866261BC6" )
                    .addTestDevice( "9B41120C02C8D57BECC18BB0CFDEA8D2" )
                    .addTestDevice( "863720D59FC2DA4886A4F26824FBE919" )
                    .addTestDevice( "EC88B748898B3126FCA0D8D8A0AC403F" )
                    .addTestDevice( "3A6B57F66DDB58BA43D3ABB614F9A19B" )
                    .build();
            adView.loadAd( adRequest );
            adView.setAdListener( new VideoTrimmerAdListener( this ) );

        }

        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {

        listeners = new ArrayList<>();
        listeners.add( new VideoTrimmerPositionListener( this ) );
        listeners.add( progressBar );

        findViewById( R.id.btnCancel ).setOnClickListener( new PlayClickListener( this ) );
        findViewById( R.id.btnSave ).setOnClickListener( new CutClickListener( this ) );

        GestureDetector gestureDetector = new GestureDetector( getContext(),
                                                               new VideoTrimmerTapListener( this ) );

        videoView.setOnErrorListener( new VideoTrimmerErrorListener( this ) );

        videoView.setOnTouchListener( new VideoTrimmerTouchListener( this, gestureDetector ) );

        // The progress bar is registered on the range bar as well as in listeners, so it receives
        // range changes directly.
        rangeSeekBar.addOnRangeListener( new VideoTrimmerRangeListener( this ) );

        rangeSeekBar.addOnRangeListener( progressBar );

        seekHandle.setOnSeekBarChangeListener( new VideoTrimmerSeekListener( this ) );

        videoView.setOnPreparedListener( new VideoTrimmerPreparedListener( this ) );

        videoView.setOnCompletionListener( new VideoTrimmerCompletionListener( this ) );

    }

    /**
     * Lines up the seek handle, timeline and progress bar with the left range thumb. The handle is
     * shifted left by half its thumb width so the thumb's centre sits on the offset: offset 40 and
     * thumb width 30 give margins of 25.
     */
    private void alignHandles() {

        int left = rangeSeekBar.getThumbs().get( 0 ).getOffset();
        int delta = seekHandle.getThumb().getMinimumWidth() / 2;

        RelativeLayout.LayoutParams paramSeek = ( RelativeLayout.LayoutParams ) seekHandle.getLayoutParams();
        paramSeek.setMargins( left - delta,
                              0,
                              left - delta,
                              0 );
        seekHandle.setLayoutParams( paramSeek );

        RelativeLayout.LayoutParams paramTime = ( RelativeLayout.LayoutParams ) timeLine.getLayoutParams();
        paramTime.setMargins( left,
                              0,
                              left,
                              0 );
        timeLine.setLayoutParams( paramTime );

        RelativeLayout.LayoutParams paramProgress = ( RelativeLayout.LayoutParams ) progressBar.getLayoutParams();
        paramProgress.setMargins( left,
                                  0,
                                  left,
                                  0 );
        progressBar.setLayoutParams( paramProgress );

    }

    /**
     * Unlike pauseForTouch, this also pushes the current position to the progress bar.
     */
    final void pausePlayback() {
        handler.removeMessages( 2 );
        videoView.pause();
        playButton.setVisibility( VISIBLE );

        notifyListeners( false );
    }

    /**
     * With duration 60,000 and maxDuration 20,000 the range is centred from 20,000 to 40,000 ms,
     * with thumbs at 33 and 66 percent; when duration is below maxDuration, the whole video is
     * selected.
     */
    private void initRange() {
        maxDuration = videoView.getDuration();

        if ( duration >= maxDuration ) {
            startMs = duration / 2 - maxDuration / 2;
            endMs = duration / 2 + maxDuration / 2;

            rangeSeekBar.setThumbValue( 0,
                                        startMs * 100 / duration );
            rangeSeekBar.setThumbValue( 1,
                                        endMs * 100 / duration );

        } else {
            startMs = 0;
            endMs = duration;
        }

        setProgressBarPosition( startMs );

        videoView.seekTo( startMs );

        selectionLength = duration;

        rangeSeekBar.refresh();

    }

    final void stopPlayback() {
        videoView.stopPlayback();
        // The cancel callback is optional and runs after playback has stopped.
        if ( trimListener != null ) {
            trimListener.onCancel();
        }
    }

    private void updateTimeText() {
        String seconds = getContext().getString( R.string.short_seconds );

        selectTimeText.setText( String.format( "%s %s - %s %s",
                                               formatTime( startMs ),
                                               seconds,
                                               formatTime( endMs ),
                                               seconds ) );
    }

    /**
     * Starting playback posts message 2 and pausing removes it; atStart makes the first play after
     * loading, or after reaching endMs, begin at startMs.
     */
    final void togglePlayback() {

        if ( videoView.isPlaying() ) {
            playButton.setVisibility( VISIBLE );
            handler.removeMessages( 2 );
            videoView.pause();

        } else {

            playButton.setVisibility( GONE );

            if ( atStart ) {
                atStart = false;
                videoView.seekTo( startMs );
            }

            handler.sendEmptyMessage( 2 );
            videoView.start();

        }

    }

    /**
     * Caches the result in customPath, so the default Video_Cutter folder on external storage is
     * used, and created, only when setDestinationPath has not been called.
     */
    private String getDestinationPath() {

        if ( customPath == null ) {
            File f = Environment.getExternalStorageDirectory();
            File appDirectory = new File( f.getAbsolutePath()
                                                  + "/Video_Cutter" );

            if ( !appDirectory.exists() ) {
                appDirectory.mkdir();
            }
            customPath = appDirectory.getAbsolutePath();
        }

        return customPath;
    }

    final void pauseForTouch() {
        handler.removeMessages( 2 );
        videoView.pause();
        playButton.setVisibility( VISIBLE );
    }

    final void seekToStart() {
        videoView.seekTo( startMs );
    }

    /**
     * Maps ms to the handle's thousandths scale in long arithmetic, because 3,000,000 ms times
     * 1000 would overflow an int.
     */
    private void setProgressBarPosition(int position) {
        if ( duration > 0 ) {
            long pos = 1000L * position / duration;
            seekHandle.setProgress( ( int ) pos );
        }
    }

    private void setTimeVideo(int position) {
        String seconds = getContext().getString( R.string.short_seconds );
        progressTimeText.setText( String.format( "%s %s",
                                                 formatTime( position ),
                                                 seconds ) );
    }

    boolean isTrimming = false;

    /**
     * Must run before loadAds and setupListeners, which both use these views.
     */
    public void findViews(){
        adView = findViewById( R.id.adView );

        surfaceLayout = findViewById( R.id.VideoSurface );

        videoView = findViewById( R.id.videoLoader );

        playButton = findViewById( R.id.imgPlayVideo );

        seekHandle = findViewById( R.id.SeekHandlePlay );

        progressBar = findViewById( R.id.PlayProgress );

        timeLine = findViewById( R.id.TimeFrame );

        rangeSeekBar = findViewById( R.id.SeekRangeCut );

        timeTextLayout = findViewById( R.id.LayoutTimeText );

        sizeText = findViewById( R.id.txtSize );

        selectTimeText = findViewById( R.id.txtTimeSelectCut );

        progressTimeText = findViewById( R.id.txtTimeProgress );
    }

    public void clearFfmpegLog(){
        TaskExecutor.cancel( "", true );

        DelayedTaskScheduler.cancel( "" );
    }

    public void setDestinationPath( final String path ) {
        customPath = path;
        Log.d( TAG, "Setting custom path " + customPath );
    }

    /**
     * Takes seconds and stores ms: 30 becomes 30,000.
     */
    public void setMaxDuration( int maxDuration ) {
        this.maxDuration = maxDuration * 1000;
    }

    public void setOnK4LVideoListener( OnDoneListener videoListener ) {
        this.videoListener = videoListener;
    }

    public void setOnTrimVideoListener( OnMediaSelectedListener onTrimVideoListener ) {
        this.trimListener = onTrimVideoListener;
    }

    public void setVideoInformationVisibility( boolean visible ) {
        timeTextLayout.setVisibility( visible
                ? VISIBLE
                : GONE );
    }

    public void setVideoURI( final Uri videoURI ) {
        sourceUri = videoURI;

        // Size is read only once, while fileSize is still 0. Above 1000 KB it is shown in MB:
        // 5,000,000 bytes is 4,882 KB and shows as 4 MB.
        if ( fileSize == 0 ) {
            fileSize = new File( sourceUri.getPath() ).length();

            long fileSizeInKB = fileSize / 1024;

            if ( fileSizeInKB > 1000 ) {
                long fileSizeInMB = fileSizeInKB / 1024;
                sizeText.setText( String.format( "%s %s",
                                                 fileSizeInMB,
                                                 getContext().getString( R.string.megabyte ) ) );
            } else {
                sizeText.setText( String.format( "%s %s",
                                                 fileSizeInKB,
                                                 getContext().getString( R.string.kilobyte ) ) );
            }

        }

        videoDir = new File(sourceUri.getPath()).getParent() + "/";
        videoView.setVideoURI(sourceUri);

        videoView.setKeepScreenOn(true);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.requestFocus();

        timeLine.setVideo(sourceUri);

    }

}
