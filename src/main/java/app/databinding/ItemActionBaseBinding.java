/*
 * Holds the buttons, texts and icons of an action item layout, plus the MapTypeViewModel it binds;
 * a subclass passes the views in and implements setViewModel. The constructor assigns fields by
 * argument position, not by matching names. positiveButton takes btnNegative, titleText takes
 * cardSubtitle, negativeButton takes card_action_icon and subtitleText takes cardTitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.mapui.MapTypeViewModel;

public abstract class ItemActionBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Bindable view model. It is not final and stays null until the subclass's setViewModel writes
   * it.
   */
  @Bindable
  public MapTypeViewModel viewModel;

  /**
   * Argument order matters. The rightIcon and trailingIcon fields take the later imageIcon1 and
   * trailingIcon1 arguments, and the three AppCompatImageView parameters, including the similarly
   * named ones, are not stored.
   */
  public ItemActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNegative, TextView cardSubtitle, MaterialButton card_action_icon,
      AppCompatImageView imageIcon, AppCompatImageView trailingIcon, AppCompatImageView iconView,
      TextView cardTitle, ImageView icon, ImageView imageIcon1, ImageView trailingIcon1, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = btnNegative;
    this.titleText = cardSubtitle;
    this.negativeButton = card_action_icon;
    this.subtitleText = cardTitle;
    this.captionText = caption;
    this.leftIcon = icon;
    this.rightIcon = imageIcon1;
    this.trailingIcon = trailingIcon1;
  }

  public abstract void setViewModel(@Nullable MapTypeViewModel viewModel);
}
