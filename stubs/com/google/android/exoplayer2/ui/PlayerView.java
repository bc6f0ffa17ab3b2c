package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import i2.d3_2;

/**
 * Stand-in for the video player's view, a renderer that is not rebuilt here: a plain FrameLayout
 * that holds the player it is given and draws no video.
 */
public class PlayerView extends FrameLayout {
    private d3_2 player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(d3_2 player) {
        this.player = player;
    }
}
