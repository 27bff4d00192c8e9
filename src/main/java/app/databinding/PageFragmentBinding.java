/*
 * Declares the abstract base binding for a settings page. It keeps eight of the eleven views it is
 * given as public final fields and holds a bindable GpsSpoofingSettingsViewModel. The constructor
 * passes the component, root and local field count to ViewDataBinding and stores each kept view
 * under a more general name. A subclass supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.dashboard.handlers.GpsSpoofingSettingsViewModel;

public abstract class PageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MaterialCardView infoCard;
    /**
     * Stays null until a subclass's setViewModel stores a model.
     */
    @Bindable
    public GpsSpoofingSettingsViewModel mViewModel;

    /**
     * Views are matched by position, so a subclass must pass all eleven in exactly this order.
     */
    public PageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame, CoordinatorLayout gpsSpoofingRootView, AppCompatImageView imageView,
        MaterialToolbar toolbar, LinearLayout linearLayout, MaterialCardView materialCardView,
        FrameLayout frameLayout, MaterialButton gpsSpoofingOpenDeveloperOptionsButton,
        MaterialButton gpsSpoofingStartButton, NestedScrollView gpsSpoofingScrollView, TextView
        textView1) {
        // _localFieldCount sets how many observed slots ViewDataBinding allocates.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = frame;
        // The frame passed as frameLayout becomes adFrame, while the first frame parameter becomes
        // contentFrame.
        this.adFrame = frameLayout;
        // The developer-options button becomes primaryButton and the start button becomes
        // secondaryButton.
        this.primaryButton = gpsSpoofingOpenDeveloperOptionsButton;
        this.secondaryButton = gpsSpoofingStartButton;
        this.scrollView = gpsSpoofingScrollView;
        this.toolbar = toolbar;
        this.contentLayout = linearLayout;
        this.infoCard = materialCardView;
    }
    /**
     * Each subclass decides how a new model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable GpsSpoofingSettingsViewModel viewModel);
}
