package views.binding;

import android.widget.TextView;

import viewbinding.ViewBinding;

/**
 * View binding that holds exactly one TextView, stored as passed in.
 */
public final class TextViewHolder implements ViewBinding {

    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super();
        this.textView = textView;
    }
}
