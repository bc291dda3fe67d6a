/*
 * Captures a view's on-screen rectangle as four immutable ints and passes it between components as
 * a Parcelable. from() reads the screen coordinates and the current size. writeToParcel and
 * CREATOR must keep the same field order (left, top, width, height), because the rebuild reads
 * four ints by position.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 视图在屏幕上的位置和大小，供详情页从该处展开
 */
public class Position implements Parcelable {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public Position(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public static Position from(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Width and height are 0 if the view has not been laid out yet, so call this after layout.
        return new Position(location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads match the write order in
            // writeToParcel.
            return new Position(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
