/*
 * Turns a RadioGroup of RadioButtons into a segmented control with bordered, rounded segments.
 * styleChildren gives every child a colour list for its text and a StateListDrawable background.
 * It then pulls all but the last child over its neighbour by the stroke width, so shared borders
 * draw once. Each background's TransitionDrawable is kept in transitionDrawables by view id, where
 * SegmentedGroupCheckListener, built with this group, can reach it. Colours, stroke and radius
 * come from resources, replaced by XML attributes in the two-argument constructor.
 * SegmentedGroupBackgroundHelper supplies the drawable ids and corner radii.
 */
package com.syvitix.VideoCutter.Custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvitix.VideoCutter.R;

import java.util.HashMap;

public class SegmentedGroup extends RadioGroup {

    /**
     * Rebuilt from scratch by styleChildren; onViewRemoved drops entries so ids of removed
     * children do not linger.
     */
    HashMap<Integer, TransitionDrawable> transitionDrawables = new HashMap<>();

    /**
     * Holds the caller's listener, because setOnCheckedChangeListener is overridden to store it
     * here while the group's own listener goes in through super.
     */
    OnCheckedChangeListener checkedListener;

    int lastCheckedId;

    private int checkedTextColor = Color.WHITE;

    /**
     * Field initialisers run after the RadioGroup constructor returns, so getResources already
     * works here, and these values are the defaults that loadAttributes may replace.
     */
    private Resources resources = this.getResources();

    private int selectedColor = resources
            .getColor(R.color.radio_button_selected_color);
    private int unselectedColor = resources
            .getColor(R.color.radio_button_unselected_color);
    private int strokeWidth = ( int ) this.getResources()
            .getDimension( R.dimen.radio_button_stroke_border );
    private Float cornerRadius = this.getResources()
            .getDimension( R.dimen.radio_button_conner_radius );

    private SegmentedGroupBackgroundHelper cornerHelper;

    public SegmentedGroup( Context context ) {
      super(context);

      // No AttributeSet here, so the resource defaults from the field initialisers stand.
      cornerHelper = new SegmentedGroupBackgroundHelper( this, cornerRadius );
   }

   public SegmentedGroup( Context context, AttributeSet attrs ) {
      super( context, attrs );

      loadAttributes( attrs );
      // Built after loadAttributes so the helper gets the corner radius from XML rather than the
      // default.
      cornerHelper = new SegmentedGroupBackgroundHelper( this, cornerRadius );
   }

   private void loadAttributes( AttributeSet attrs ) {

      // Each attribute falls back to its resource default.
      TypedArray a = this.getContext()
            .getTheme()
            .obtainStyledAttributes( attrs,
                                     R.styleable.SegmentedGroup,
                                     0,
                                     0 );
      try {
         strokeWidth = ( int ) a.getDimension( R.styleable.SegmentedGroup_sc_border_width,
                                               getResources().getDimension( R.dimen.radio_button_stroke_border ) );

         cornerRadius = a.getDimension( R.styleable.SegmentedGroup_sc_corner_radius,
                                        getResources().getDimension( R.dimen.radio_button_conner_radius ) );

         selectedColor = a.getColor( R.styleable.SegmentedGroup_sc_tint_color,
                                     getResources().getColor( R.color.radio_button_selected_color ) );
         checkedTextColor = a.getColor( R.styleable.SegmentedGroup_sc_checked_text_color,
                                        getResources().getColor( android.R.color.white ) );
         unselectedColor = a.getColor( R.styleable.SegmentedGroup_sc_unchecked_tint_color,
                                       getResources().getColor( R.color.radio_button_unselected_color ) );

      } finally {
         a.recycle();
      }
   }

   private void styleButton( View button ) {

      // The helper supplies the drawable ids copied below; each must inflate to a GradientDrawable
      // or the casts fail.
      int checkedResId = cornerHelper.getCheckedResId();
      int uncheckedResId = cornerHelper.getUncheckedResId();

      int[][] states = new int[][] {
            new int[] {
                    -android.R.attr.state_checked
            },
            new int[] {
                    android.R.attr.state_checked
            }
      };

      // Unchecked text uses the tint colour and checked text uses checkedTextColor, white by
      // default, so text stays readable on the filled checked segment.
      int[] colors = new int[] {
            selectedColor,
            checkedTextColor
      };

      ColorStateList colorStateList = new ColorStateList( states,
                                                          colors );

      ( ( Button ) button ).setTextColor( colorStateList );

      // mutate gives this button its own drawable state, so recolouring it leaves other drawables
      // loaded from the same resource unchanged.
      GradientDrawable checked = ( GradientDrawable ) resources.getDrawable(
                                                                            checkedResId )
            .mutate();
      GradientDrawable unchecked = ( GradientDrawable ) resources.getDrawable(
                                                                              uncheckedResId )
            .mutate();

      checked.setColor( selectedColor );
      checked.setStroke( strokeWidth,
                         selectedColor );

      unchecked.setStroke( strokeWidth,
                           selectedColor );
      unchecked.setColor( unselectedColor );

      checked.setCornerRadii( cornerHelper.getRadii( button ) );
      unchecked.setCornerRadii( cornerHelper.getRadii( button ) );

        GradientDrawable highlightOut = ( GradientDrawable ) resources
                .getDrawable( uncheckedResId )
                .mutate();
        highlightOut.setStroke( strokeWidth, selectedColor );
        highlightOut.setColor( unselectedColor );
        highlightOut.setCornerRadii( cornerHelper.getRadii( button ) );
        // Alpha 50 out of 255 gives roughly a 20% wash of the tint, e.g. tint 0xFF2196F3 becomes
        // 0x322196F3, laid over the unchecked shape while pressed.
        int startColor = Color.argb( 50,
                Color.red( selectedColor ),
                Color.green( selectedColor ),
                Color.blue( selectedColor ) );

        highlightOut.setColor( startColor );


      // set it all up
      LayerDrawable pressed = new LayerDrawable( new Drawable[] {
                                                       unchecked, highlightOut
      } );

      Drawable[] layers = {
                           unchecked,
                           checked
      };

      // Layer 0 is unchecked and layer 1 is checked; a TransitionDrawable starts on layer 0, so
      // reverseTransition(0) jumps an already checked button straight to the checked look.
      TransitionDrawable transition = new TransitionDrawable( layers );

      if ( ( ( RadioButton ) button ).isChecked() ) {
         transition.reverseTransition( 0 );
      }

      // States are matched in order: an unchecked button being pressed gets the highlight, and the
      // wildcard entry catches every other case.
      StateListDrawable bg = new StateListDrawable();
      bg.addState( new int[] {
              -android.R.attr.state_checked,
              android.R.attr.state_pressed
      }, pressed );
      bg.addState( StateSet.WILD_CARD,
                   transition );

      transitionDrawables.put( button.getId(), transition );

      // setBackground() exists only from Jelly Bean; older versions use setBackgroundDrawable().
      if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
         button.setBackground( bg );
      } else {
         button.setBackgroundDrawable( bg );
      }

      // Goes through super because this class's own setOnCheckedChangeListener only records the
      // caller's listener; this runs once per styled button and the last instance set stays.
      super.setOnCheckedChangeListener( new SegmentedGroupCheckListener(
            this ) );
   }

   /**
    * Restyles every child and resets the transition map, which is also how a new tint colour gets
    * applied.
    */
   public void styleChildren() {
      transitionDrawables = new HashMap<>();

      final int count = super.getChildCount();

      for ( int x = 0; x < count; x++ ) {
         final View button = getChildAt( x );

         styleButton( button );

         // The last child keeps its layout params, since no segment follows it to overlap.
         if ( x == count - 1 ) {
            break;
         }

         RadioGroup.LayoutParams params = ( RadioGroup.LayoutParams ) button.getLayoutParams();
         RadioGroup.LayoutParams newParams = new RadioGroup.LayoutParams(
               params.width,
               params.height,
               params.weight );

         // A negative trailing margin equal to the stroke pulls the next segment over this one's
         // border: with strokeWidth 2, neighbours overlap by 2 px and show a single 2 px line.
         if ( this.getOrientation() == HORIZONTAL ) {
            newParams.setMargins( 0,
                                  0,
                                  -strokeWidth,
                                  0 );
         } else {
            newParams.setMargins( 0,
                                  0,
                                  0,
                                  -strokeWidth );
         }

         button.setLayoutParams( newParams );
      }
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();

      // Children declared in XML exist only once inflation finishes, so styling waits until here.
      styleChildren();
   }

   @Override
   public void onViewRemoved( View child ) {
      super.onViewRemoved( child );
      transitionDrawables.remove( child.getId() );
   }

   @Override
   public void setOnCheckedChangeListener( OnCheckedChangeListener listener ) {
      this.checkedListener = listener;
   }

   public void setTintColor( int tintColor ) {

      selectedColor = tintColor;
      styleChildren();
   }
}
