/*
 * Callback that reports a TextView's text size changing from oldSize to newSize.
 */
package com.caltadex.haikyu.view;

import android.widget.TextView;

public interface TextResizeListener {
    void onTextResize(TextView textView, float oldSize, float newSize);
}
