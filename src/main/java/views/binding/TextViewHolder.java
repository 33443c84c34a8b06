/*
 * View binding whose whole layout is a single TextView.
 */
package views.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewHolder implements ViewBinding {

    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super();
        this.textView = textView;
    }

    /** The bound layout's outermost view. */
    @Override
    public android.view.View getRoot() {
        // The TextView is both the bound view and the root.
        return this.textView;
    }
}
