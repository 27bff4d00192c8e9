/*
 * Data-binding adapters that style map-type and service-mode choice cards by comparing the
 * currently selected enum value with the value each view stands for. Every adapter makes the same
 * reference comparison and picks between a selected and an unselected color or drawable resource,
 * resolving colors through the view's own context. Layouts supply the selected value alongside
 * each view's own value, and requireAll means an adapter runs only when both attributes are bound
 * on that view.
 */
package app.mapui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.miderel.fakegps.R;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;

import model.FakeGpsMode;
import model.MapType;

public final class MapBindingAdapters {
    /**
     * Tints an icon with the selected text color when the view's mode equals the selected one,
     * else with the plain text color. Enum values compare by identity, so two nulls also count as
     * selected.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"modeIconSelectedModeType", "modeIconViewModeType"}
    )
    public static final void setIconColorByMode(ImageView $this$setCardIconColorBasedServiceModeSelection, FakeGpsMode selectedModeType, FakeGpsMode viewModeType) {
        Intrinsics.checkNotNullParameter($this$setCardIconColorBasedServiceModeSelection, "$this$setCardIconColorBasedServiceModeSelection");
        int colorRes = selectedModeType == viewModeType ? R.color.map_type_card_text_selected : R.color.map_type_card_text;
        $this$setCardIconColorBasedServiceModeSelection.setImageTintList(ContextCompat.getColorStateList($this$setCardIconColorBasedServiceModeSelection.getContext(), colorRes));
    }

    /**
     * Sets both the background tint and the stroke color of a map-type card; with DEFAULT
     * selected, the card bound to DEFAULT gets the selected background and stroke and every other
     * card the plain ones. Only the view is null-checked, so a null map type is simply unequal to
     * any non-null one.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"mapCardSelectedMapType", "mapCardVieMapType"}
    )
    public static final void setCardColorByMapType(MaterialCardView $this$setCardLayoutBasedRouteMoveSelection, MapType selectedMapType, MapType viewMapType) {
        Intrinsics.checkNotNullParameter($this$setCardLayoutBasedRouteMoveSelection, "$this$setCardLayoutBasedRouteMoveSelection");
        int backgroundRes = selectedMapType == viewMapType ? R.color.map_type_card_bg_selected : R.color.map_type_card_bg;
        int strokeRes = selectedMapType == viewMapType ? R.color.map_type_card_stroke_selected : R.color.map_type_card_stroke;
        $this$setCardLayoutBasedRouteMoveSelection.setBackgroundTintList(ContextCompat.getColorStateList($this$setCardLayoutBasedRouteMoveSelection.getContext(), backgroundRes));
        $this$setCardLayoutBasedRouteMoveSelection.setStrokeColor(ContextCompat.getColorStateList($this$setCardLayoutBasedRouteMoveSelection.getContext(), strokeRes));
    }

    /**
     * Same styling as the map-type card and the same card color resources, keyed on service mode
     * instead; with FIXED selected, only the card bound to FIXED shows the selected colors.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"modeCardSelectedModeType", "modeCardViewModeType"}
    )
    public static final void setCardColorByMode(MaterialCardView $this$setCardLayoutBasedServiceModeSelection, FakeGpsMode selectedModeType, FakeGpsMode viewModeType) {
        Intrinsics.checkNotNullParameter($this$setCardLayoutBasedServiceModeSelection, "$this$setCardLayoutBasedServiceModeSelection");
        int backgroundRes = selectedModeType == viewModeType ? R.color.map_type_card_bg_selected : R.color.map_type_card_bg;
        int strokeRes = selectedModeType == viewModeType ? R.color.map_type_card_stroke_selected : R.color.map_type_card_stroke;
        $this$setCardLayoutBasedServiceModeSelection.setBackgroundTintList(ContextCompat.getColorStateList($this$setCardLayoutBasedServiceModeSelection.getContext(), backgroundRes));
        $this$setCardLayoutBasedServiceModeSelection.setStrokeColor(ContextCompat.getColorStateList($this$setCardLayoutBasedServiceModeSelection.getContext(), strokeRes));
    }

    /**
     * Shows a filled check on the selected map-type card and an empty radio circle on the others,
     * each tinted with the matching icon color.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"selectionMarkSelectedMapType", "selectionMarkViewMapType"}
    )
    public static final void setSelectionMarkByMapType(ImageView $this$setCardSelectionMarkBasedRouteMoveSelection, MapType selectedMapType, MapType viewMapType) {
        Intrinsics.checkNotNullParameter($this$setCardSelectionMarkBasedRouteMoveSelection, "$this$setCardSelectionMarkBasedRouteMoveSelection");
        int drawableRes;

        if (selectedMapType == viewMapType) {
            drawableRes = R.drawable.ic_check_filled;
        } else {
            drawableRes = R.drawable.ic_radio_button_unchecked;
        }

        int colorRes = selectedMapType == viewMapType ? R.color.map_type_card_icon_selected : R.color.map_type_card_icon;
        $this$setCardSelectionMarkBasedRouteMoveSelection.setImageTintList(ContextCompat.getColorStateList($this$setCardSelectionMarkBasedRouteMoveSelection.getContext(), colorRes));
        $this$setCardSelectionMarkBasedRouteMoveSelection.setImageResource(drawableRes);
    }

    /**
     * Mode counterpart of the selection mark; it picks the drawable with a conditional rather than
     * an if, giving the same result.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"selectionMarkSelectedModeType", "selectionMarkViewModeType"}
    )
    public static final void setSelectionMarkByMode(ImageView $this$setCardSelectionMarkBasedServiceModeSelection, FakeGpsMode selectedModeType, FakeGpsMode viewModeType) {
        Intrinsics.checkNotNullParameter($this$setCardSelectionMarkBasedServiceModeSelection, "$this$setCardSelectionMarkBasedServiceModeSelection");
        int drawableRes = selectedModeType == viewModeType ? R.drawable.ic_check_filled : R.drawable.ic_radio_button_unchecked;
        int colorRes = selectedModeType == viewModeType ? R.color.map_type_card_icon_selected : R.color.map_type_card_icon;
        $this$setCardSelectionMarkBasedServiceModeSelection.setImageTintList(ContextCompat.getColorStateList($this$setCardSelectionMarkBasedServiceModeSelection.getContext(), colorRes));
        $this$setCardSelectionMarkBasedServiceModeSelection.setImageResource(drawableRes);
    }

    /**
     * Colors a label by map type; unlike the card adapters it also requires a non-null selected
     * type, so binding a null selection throws.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"mapTextSelectedMapType", "mapTextViewMapType"}
    )
    public static final void setTextColorByMapType(TextView $this$setCardTextColorBasedRouteMoveSelection, MapType selectedMapType, MapType viewMapType) {
        Intrinsics.checkNotNullParameter($this$setCardTextColorBasedRouteMoveSelection, "$this$setCardTextColorBasedRouteMoveSelection");
        Intrinsics.checkNotNullParameter(selectedMapType, "selectedMapType");
        int colorRes = selectedMapType == viewMapType ? R.color.map_type_card_text_selected : R.color.map_type_card_text;
        $this$setCardTextColorBasedRouteMoveSelection.setTextColor(ContextCompat.getColorStateList($this$setCardTextColorBasedRouteMoveSelection.getContext(), colorRes));
    }

    /**
     * Mode counterpart of the label adapter, with the same non-null requirement on the selected
     * mode; the view's own mode may still be null.
     */
    @BindingAdapter(
            requireAll = true,
            value = {"modeTextSelectedModeType", "modeTextViewModeType"}
    )
    public static final void setTextColorByMode(TextView $this$setCardTextColorBasedServiceModeSelection, FakeGpsMode selectedMode, FakeGpsMode viewMode) {
        Intrinsics.checkNotNullParameter($this$setCardTextColorBasedServiceModeSelection, "$this$setCardTextColorBasedServiceModeSelection");
        Intrinsics.checkNotNullParameter(selectedMode, "selectedMode");
        int colorRes = selectedMode == viewMode ? R.color.map_type_card_text_selected : R.color.map_type_card_text;
        $this$setCardTextColorBasedServiceModeSelection.setTextColor(ContextCompat.getColorStateList($this$setCardTextColorBasedServiceModeSelection.getContext(), colorRes));
    }
}
