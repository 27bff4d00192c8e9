/*
 * Gives code typed access to the FAQ screen's answers, question cards, toolbar and ad card after a
 * subclass has found them in the inflated layout. The constructor receives every candidate view
 * and keeps twenty-two of them as final fields; the rest are dropped after the call. The billing
 * view model of the layout is set through setFaqViewModel, which this class leaves to the
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import app.common.BillingViewModel;

/**
 * Base binding for activity_faq: ten question cards (qN_card holding question qN and answer aN),
 * the toolbar and the ad card. Views come in the order of their names; the question texts, the
 * ad frames and the scroll view are accepted but not kept.
 */
public abstract class ActivityFaqBinding extends ViewDataBinding {
    /**
     * Names are ordered as text, so a10 falls between a1 and a2.
     */
    @NonNull
    public final TextView a1;
    @NonNull
    public final TextView a10;
    @NonNull
    public final TextView a2;
    @NonNull
    public final TextView a3;
    @NonNull
    public final TextView a4;
    @NonNull
    public final TextView a5;
    @NonNull
    public final TextView a6;
    @NonNull
    public final TextView a7;
    @NonNull
    public final TextView a8;
    @NonNull
    public final TextView a9;
    @NonNull
    public final MaterialToolbar faqToolbar;
    @NonNull
    public final MaterialCardView nativeAdCard;
    /**
     * The same text ordering puts q10Card before q1Card, since '0' sorts before 'C'.
     */
    @NonNull
    public final MaterialCardView q10Card;
    @NonNull
    public final MaterialCardView q1Card;
    @NonNull
    public final MaterialCardView q2Card;
    @NonNull
    public final MaterialCardView q3Card;
    @NonNull
    public final MaterialCardView q4Card;
    @NonNull
    public final MaterialCardView q5Card;
    @NonNull
    public final MaterialCardView q6Card;
    @NonNull
    public final MaterialCardView q7Card;
    @NonNull
    public final MaterialCardView q8Card;
    @NonNull
    public final MaterialCardView q9Card;

    /**
     * Takes 35 views after the base arguments: the 22 kept fields plus 13 dropped ones, namely the
     * ten question texts, both ad frames and the scroll view. Callers must pass them in exactly
     * this order; swapping two views of the same type compiles but binds the wrong view.
     */
    public ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView a1, TextView a10, TextView a2, TextView a3, TextView a4, TextView a5, TextView a6,
            TextView a7, TextView a8, TextView a9, FrameLayout bannerAdFrame, MaterialToolbar faqToolbar,
            MaterialCardView nativeAdCard, FrameLayout nativeAdFrame, TextView q1, TextView q10,
            MaterialCardView q10Card, MaterialCardView q1Card, TextView q2, MaterialCardView q2Card,
            TextView q3, MaterialCardView q3Card, TextView q4, MaterialCardView q4Card, TextView q5,
            MaterialCardView q5Card, TextView q6, MaterialCardView q6Card, TextView q7,
            MaterialCardView q7Card, TextView q8, MaterialCardView q8Card, TextView q9,
            MaterialCardView q9Card, NestedScrollView scrollView2) {
        // The base receives the root and the count of observed local fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.a1 = a1;
        this.a10 = a10;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.a5 = a5;
        this.a6 = a6;
        this.a7 = a7;
        this.a8 = a8;
        this.a9 = a9;
        this.faqToolbar = faqToolbar;
        this.nativeAdCard = nativeAdCard;
        this.q10Card = q10Card;
        this.q1Card = q1Card;
        this.q2Card = q2Card;
        this.q3Card = q3Card;
        this.q4Card = q4Card;
        this.q5Card = q5Card;
        this.q6Card = q6Card;
        this.q7Card = q7Card;
        this.q8Card = q8Card;
        this.q9Card = q9Card;
    }

    /**
     * No field for the model exists here, so what gets kept is up to the subclass.
     */
    public abstract void setFaqViewModel(@Nullable BillingViewModel faqViewModel);
}
