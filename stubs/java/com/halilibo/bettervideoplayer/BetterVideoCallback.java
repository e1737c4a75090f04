// Stand-in for BetterVideoCallback of the BetterVideoPlayer library
// (com.github.halilozercan:BetterVideoPlayer), which is not served here. Written from the eight
// methods SlidingImage_Adapter implements; BetterVideoPlayer (stand-in) calls them.
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}
