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

/**
 * Holds the item's buttons, texts and icons along with a bindable MapTypeViewModel. Only the view
 * fields are assigned in the constructor.
 */
public abstract class ItemActionBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final MaterialButton card_action_icon;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView trailingIcon;

  @Bindable
  public MapTypeViewModel viewModel;

  /**
   * Argument order matters. The imageIcon and trailingIcon fields take the later imageIcon1 and
   * trailingIcon1 arguments, and the three AppCompatImageView parameters, including the similarly
   * named ones, are not stored.
   */
  public ItemActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNegative, TextView cardSubtitle, MaterialButton card_action_icon,
      AppCompatImageView imageIcon, AppCompatImageView trailingIcon, AppCompatImageView iconView,
      TextView cardTitle, ImageView icon, ImageView imageIcon1, ImageView trailingIcon1, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.cardSubtitle = cardSubtitle;
    this.card_action_icon = card_action_icon;
    this.cardTitle = cardTitle;
    this.caption = caption;
    this.icon = icon;
    this.imageIcon = imageIcon1;
    this.trailingIcon = trailingIcon1;
  }

  public abstract void setViewModel(@Nullable MapTypeViewModel viewModel);
}
