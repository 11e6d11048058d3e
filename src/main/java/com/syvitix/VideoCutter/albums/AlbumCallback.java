package com.syvitix.VideoCutter.albums;

// Callback handed to MultiChoiceVideoAdapter; it declares no methods
public interface AlbumCallback {
}
