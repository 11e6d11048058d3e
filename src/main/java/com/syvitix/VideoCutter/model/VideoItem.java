/*
 * Holds one video entry for display: a thumbnail, a URI, a path and ready-made text values, plus a
 * selection flag. Values are stored and returned exactly as set, with no checks or formatting, so
 * size, date and duration must already be strings fit to show. Unset fields stay null and the
 * selection flag starts false.
 */
package com.syvitix.VideoCutter.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class VideoItem
{
	Bitmap thumbnail;
	Uri uri;
	String name;
	String size;
	String date;
	String duration;
	String path;
	
	boolean selected;

	public Uri getUri()
	{
		return uri;
	}

	public void setThumbnail(Bitmap thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public void setUri(Uri uri)
	{
		this.uri = uri;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getName()
	{
		return name;
	}
	
	public void setSize(String size)
	{
		this.size = size;
	}
	
	public String getSize()
	{
		return size;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}

	public String getDate()
	{
		return date;
	}
	
	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getDuration()
	{
		return duration;
	}
	
	
	public void setPath(String path)
	{
		this.path = path;
	}

	public Bitmap getThumbnail()
	{
		return thumbnail;
	}

	public boolean isSelected()
	{
		return selected;
	}
	
	public String getPath()
	{
		return path;
	}

}
