/*
 * Builds a FAQ screen of ten question cards, a toolbar with a back arrow, and a nativeAdCard that
 * is hidden once billing state arrives. onCreate inflates the layout through data binding, stores
 * the binding and an activity-scoped BillingViewModel in fields, and gives the view model to the
 * layout. It then wires the toolbar, a click handler for each card and an observer on the view
 * model's purchases. The observer reads the binding through getBinding when it fires, so it relies
 * on onCreate having set the field first. revealPanel works only on the views passed to it.
 * Devices at API 23 or lower get a different text for answer nine.
 */
package com.miderel.fakegps.ui.dashboard;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.miderel.fakegps.R;

import billing.BillingState;
import app.common.BaseActivity;
import app.common.BillingViewModel;
import app.databinding.ActivityFaqBinding;
import app.dashboard.handlers.FaqItem10ClickListener;
import app.dashboard.handlers.FaqItem1ClickListener;
import app.dashboard.handlers.FaqItem2ClickListener;
import app.dashboard.handlers.FaqItem3ClickListener;
import app.dashboard.handlers.FaqItem4ClickListener;
import app.dashboard.handlers.FaqItem5ClickListener;
import app.dashboard.handlers.FaqItem6ClickListener;
import app.dashboard.handlers.FaqItem7ClickListener;
import app.dashboard.handlers.FaqItem8ClickListener;
import app.dashboard.handlers.FaqItem9ClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class FaqActivity extends BaseActivity {

    /**
     * Assigned once in onCreate, right after the layout is inflated, and read again at each later
     * step and from the purchase observer; it stays null until then.
     */
    public ActivityFaqBinding binding;
    /**
     * Activity-scoped BillingViewModel. The same instance is bound to the layout as faqViewModel
     * and observed for purchases.
     */
    public BillingViewModel viewModel;

    /**
     * Static accessor so the purchase observer can reach the binding; it never returns null and
     * goes through Intrinsics.throwUninitializedPropertyAccessException instead.
     */
    public static final ActivityFaqBinding getBinding(FaqActivity activity) {
        ActivityFaqBinding faqBinding = activity.binding;
        if (faqBinding != null) {
            return faqBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    // Shows the answer panel and stops the question from being clicked again
    public static final void revealPanel(FaqActivity activity, View view, View panel) {
        panel.setVisibility(View.VISIBLE);
        // Nothing in this class hides the panel again or makes the question clickable again, so a
        // revealed answer stays open while these views exist.
        view.setClickable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates activity_faq and makes it the content view, returning its
        // binding. The cast below relies on that layout producing an ActivityFaqBinding.
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
        Intrinsics.checkNotNullExpressionValue(dataBinding, "DataBindingUtil.setConte…s, R.layout.activity_faq)");
        this.binding = (ActivityFaqBinding)dataBinding;
        // ViewModelProvider(this) scopes the view model to this activity, so a configuration
        // change returns the same BillingViewModel instead of a new one.
        ViewModel vm = (new ViewModelProvider(this)).get(BillingViewModel.class);
        Intrinsics.checkNotNullExpressionValue(vm, "ViewModelProvider(this).…(AdViewModel::class.java)");
        final BillingViewModel billingViewModel = this.viewModel = (BillingViewModel)vm;
        ActivityFaqBinding faqBinding = this.binding;
        // Every use re-reads the field and null-checks it. Any null falls to its matching branch
        // at the end, which calls Intrinsics.throwUninitializedPropertyAccessException and then throw null, raising a NullPointerException
        // should Intrinsics.throwUninitializedPropertyAccessException return.
        if (faqBinding != null) {
            // The layout receives the view model before the lifecycle owner is set. Without
            // setLifecycleOwner, LiveData used in layout expressions would not update the views.
            faqBinding.setFaqViewModel(billingViewModel);
            faqBinding = this.binding;
            if (faqBinding != null) {
                faqBinding.setLifecycleOwner(this);
                faqBinding = this.binding;
                if (faqBinding != null) {
                    // The toolbar becomes the support action bar, and the up arrow is enabled when
                    // one exists. That arrow arrives as android.R.id.home in
                    // onOptionsItemSelected.
                    this.setSupportActionBar(faqBinding.faqToolbar);
                    ActionBar actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    faqBinding = this.binding;
                    if (faqBinding != null) {
                        // Each of q1Card to q10Card gets its own handler class, each built with
                        // this activity. Adding an eleventh card needs a new view in the binding
                        // and another handler.
                        faqBinding.q1Card.setOnClickListener(new FaqItem1ClickListener(this));
                        faqBinding = this.binding;
                        if (faqBinding != null) {
                            faqBinding.q2Card.setOnClickListener(new FaqItem2ClickListener(this));
                            faqBinding = this.binding;
                            if (faqBinding != null) {
                                faqBinding.q3Card.setOnClickListener(new FaqItem3ClickListener(this));
                                faqBinding = this.binding;
                                if (faqBinding != null) {
                                    faqBinding.q4Card.setOnClickListener(new FaqItem4ClickListener(this));
                                    faqBinding = this.binding;
                                    if (faqBinding != null) {
                                        faqBinding.q5Card.setOnClickListener(new FaqItem5ClickListener(this));
                                        faqBinding = this.binding;
                                        if (faqBinding != null) {
                                            faqBinding.q6Card.setOnClickListener(new FaqItem6ClickListener(this));
                                            faqBinding = this.binding;
                                            if (faqBinding != null) {
                                                faqBinding.q7Card.setOnClickListener(new FaqItem7ClickListener(this));
                                                faqBinding = this.binding;
                                                if (faqBinding != null) {
                                                    faqBinding.q8Card.setOnClickListener(new FaqItem8ClickListener(this));
                                                    faqBinding = this.binding;
                                                    if (faqBinding != null) {
                                                        faqBinding.q9Card.setOnClickListener(new FaqItem9ClickListener(this));
                                                        faqBinding = this.binding;
                                                        if (faqBinding != null) {
                                                            faqBinding.q10Card.setOnClickListener(new FaqItem10ClickListener(this));
                                                            // Observing with this activity as owner delivers
                                                            // states only while it is started and drops the
                                                            // observer on destroy. A null state changes nothing.
                                                            // Any non-null state sets nativeAdCard to GONE,
                                                            // which also removes the space it took, and nothing
                                                            // here shows it again.
                                                            billingViewModel.getPurchases().observe(this, (new Observer<BillingState>() {
                                                                @Override
                                                                public final void onChanged(BillingState state) {
                                                                    if (state != null) {
                                                                        // The binding is looked up when the callback runs,
                                                                        // not captured at registration, through getBinding,
                                                                        // which throws if the field is still unset.
                                                                        FrameLayout adCard = FaqActivity.getBinding(FaqActivity.this).nativeAdCard;
                                                                        Intrinsics.checkNotNullExpressionValue(adCard, "binding.nativeAdCard");
                                                                        adCard.setVisibility(View.GONE);
                                                                    }

                                                                }
                                                            }));
                                                            // Only on API 23 or lower is answer nine replaced
                                                            // with faq_a_9_api_23. For example, SDK_INT 23 takes
                                                            // the branch and 24 keeps the layout's text.
                                                            if (Build.VERSION.SDK_INT <= 23) {
                                                                faqBinding = this.binding;
                                                                if (faqBinding != null) {
                                                                    TextView answer9 = faqBinding.a9;
                                                                    Intrinsics.checkNotNullExpressionValue(answer9, "binding.a9");
                                                                    answer9.setText(this.getString(R.string.faq_a_9_api_23));
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            }
                                                            // Normal exit. Without this return, control would
                                                            // fall into the chain of uninitialized-binding
                                                            // throws below.
                                                            return;
                                                        }

                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }

                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }

                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The home (up) item closes the screen. The call still goes on to super, whose result is
        // returned for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
