/*
 * Binds the activity_main layout to a typed holder for its bottom app bar. Both inflate overloads
 * load the layout, optionally add it to a parent, and then pass the root to bind. bind looks up
 * the app bar child and fails at once if it is absent.
 */
package com.dorrario.android.kcscout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.dorrario.android.kcscout.R;

/**
 * A view binding for the activity_main.xml layout file.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, and reached only through bind, so every instance holds a non-null root and app bar.
     */
    private ActivityMainBinding(@NonNull final LinearLayout rootView, @NonNull final BottomAppBar bottomAppBar) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    @NonNull
    @SuppressWarnings("nullness")
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent
    ) {
        // Inflates without attaching and then adds the view below, so attachToParent set to true
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.activity_main, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // Routing both inflate paths through bind gives them the same missing-view check.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull final View rootView) {
        BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, R.id.bottomAppBar);
        if (bottomAppBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bottomAppBar);
            // The message ends with the resource name of the missing ID, which helps trace which
            // layout lacks the bottomAppBar view.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException unless the layout's top element is a LinearLayout.
        return new ActivityMainBinding((LinearLayout) rootView, bottomAppBar);
    }
}
