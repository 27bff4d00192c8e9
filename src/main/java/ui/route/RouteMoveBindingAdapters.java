/*
 * Data binding adapters that style the move type choice cards and the route's move icon. The first
 * four take the currently selected move type and the type that a view stands for, and they pick
 * the selected or unselected colour resources by comparing the two with ==. The last one sets a
 * view background from a route's moving type.
 */
package ui.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.miderel.fakegps.R;
import com.google.android.material.card.MaterialCardView;

import app.location2.RoutePath;
import model.MoveType;
import kotlin.jvm.internal.Intrinsics;

public final
class RouteMoveBindingAdapters {

    @BindingAdapter({"moveIconSelectedMoveType", "moveIconViewMoveType"})
    public static final void setIconColorByMoveType(ImageView imageView, MoveType moveType, MoveType moveType2) {
        Intrinsics.checkNotNullParameter(imageView, "$this$setCardIconColorBasedRouteMoveSelection");
        // Example: if the selection is DRIVING and the view type is DRIVING, the icon gets the
        // selected tint, and any other view type gets the plain icon tint. Two nulls compare equal
        // and count as selected.
        imageView.setImageTintList(ContextCompat.getColorStateList(imageView.getContext(), moveType == moveType2 ? R.color.route_move_type_selection_sub_cards_icon_selected : R.color.route_move_type_selection_sub_cards_icon));
    }

    @BindingAdapter({"moveCardSelectedMoveType", "moveCardViewMoveType"})
    public static final void setCardColorByMoveType(MaterialCardView materialCardView, MoveType moveType, MoveType moveType2) {
        Intrinsics.checkNotNullParameter(materialCardView, "$this$setCardLayoutBasedRouteMoveSelection");
        // Background and stroke use the same comparison, so a card always switches both together.
        materialCardView.setBackgroundTintList(ContextCompat.getColorStateList(materialCardView.getContext(), moveType == moveType2 ? R.color.route_move_type_selection_sub_cards_bg_selected : R.color.route_move_type_selection_sub_cards_bg));
        materialCardView.setStrokeColor(ContextCompat.getColorStateList(materialCardView.getContext(), moveType == moveType2 ? R.color.route_move_type_selection_sub_cards_stroke_selected : R.color.route_move_type_selection_sub_cards_stroke));
    }

    @BindingAdapter({"selectionMarkSelectedMoveType", "selectionMarkViewMoveType"})
    public static final void setSelectionMarkByMoveType(ImageView imageView, MoveType moveType, MoveType moveType2) {
        Intrinsics.checkNotNullParameter(imageView, "$this$setCardSelectionMarkBasedRouteMoveSelection");
        // Unselected marks reuse the stroke colour, and the image swaps between a filled check and
        // an empty radio circle.
        imageView.setImageTintList(ContextCompat.getColorStateList(imageView.getContext(), moveType == moveType2 ? R.color.route_move_type_selection_sub_cards_icon_selected : R.color.route_move_type_selection_sub_cards_stroke));
        imageView.setImageResource(moveType == moveType2 ? R.drawable.ic_check_filled : R.drawable.ic_radio_button_unchecked);
    }

    @BindingAdapter({"moveTextSelectedMoveType", "moveTextViewMoveType"})
    public static final void setTextColorByMoveType(TextView textView, MoveType moveType, MoveType moveType2) {
        Intrinsics.checkNotNullParameter(textView, "$this$setCardTextColorBasedRouteMoveSelection");
        // Only this adapter also passes the selected type to Intrinsics.checkNotNullParameter.
        Intrinsics.checkNotNullParameter(moveType, "selectedMoveType");
        // A null view type with a non-null selection gets the unselected colour.
        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), moveType == moveType2 ? R.color.route_move_type_selection_sub_cards_icon_selected : R.color.route_move_type_selection_sub_cards_icon));
    }

    @BindingAdapter({"routeMoveType"})
    public static final void setRouteMoveTypeBackground(View view, RoutePath routePath) {
        int i;
        Intrinsics.checkNotNullParameter(view, "$this$setRouteMoveType");
        // With no route yet, for example before the route live data emits, the background is left
        // unchanged.
        if (routePath != null) {
            // Background icon chosen by the position of the route's move type
            switch (routePath.movingType.ordinal()) {
                case 0:
                    i = R.drawable.ic_move_walk;
                    break;
                case 1:
                    i = R.drawable.ic_move_cycle;
                    break;
                case 2:
                    i = R.drawable.ic_move_drive;
                    break;
                // Any ordinal above 2 returns without touching the background. Example: ordinal 1
                // selects ic_move_cycle.
                default:
                    return;
            }
            view.setBackgroundResource(i);
        }
    }
}
