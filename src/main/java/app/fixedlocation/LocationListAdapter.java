/*
 * RecyclerView adapter for stored locations. DiffUtil compares the old and new lists, matching
 * rows by locationId and rebinding a row only when the two FixedLocation objects are unequal. Each
 * row is inflated through data binding. On bind, the location and three callback holders (tap,
 * mark and address) are pushed into the binding, which applies them at once. Each holder only
 * keeps a function taking a Long, for the binding to call.
 */
package app.fixedlocation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.fakegps.R;

import app.databinding.LocationItemBinding;

import app.location2.FixedLocation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class LocationListAdapter extends ListAdapter {
   public final ItemClickListener clickListener;
   public final SwipeDeleteListener swipeDeleteListener;
   public final SwipeShowMapListener swipeShowMapListener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      LocationViewHolder holder = (LocationViewHolder) viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      // getItem reads from the list last submitted; checkNotNull throws if that list holds a null
      // at this position.
      Object item = this.getItem(position);
      Intrinsics.checkNotNull(item);
      FixedLocation location = (FixedLocation) item;
      // These checks throw if the adapter was built with a null holder, so a missing callback
      // shows up on the first bind rather than on a click.
      Intrinsics.checkNotNullParameter(clickListener, "clickListener");
      Intrinsics.checkNotNullParameter(swipeDeleteListener, "swipeDeleteListener");
      Intrinsics.checkNotNullParameter(swipeShowMapListener, "swipeShowMapListener");
      holder.binding.setLocation(location);
      holder.binding.setHandler(clickListener);
      holder.binding.setMarkCallback(swipeDeleteListener);
      holder.binding.setAddressCallback(swipeShowMapListener);
      // Applies the new values now instead of on the next frame, so a recycled row never briefly
      // shows the previous item's data.
      holder.binding.executePendingBindings();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      // attachToRoot is false because RecyclerView adds the row view to parent itself.
      LocationItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_fixed_location, parent, false,
              DataBindingUtil.getDefaultComponent());
      Intrinsics.checkNotNullExpressionValue(binding, "ListItemFixedLocationBin\u2026tInflater, parent, false)");
      return new LocationViewHolder(binding);
   }

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {
       public final LocationItemBinding binding;

       public LocationViewHolder(LocationItemBinding binding) {
          super(binding.getRoot());
          this.binding = binding;
       }
    }

   public static final class LocationDiffCallback extends DiffUtil.ItemCallback<FixedLocation> {
      @Override
      public boolean areItemsTheSame(FixedLocation oldItem, FixedLocation newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return oldItem.locationId == newItem.locationId;
      }

      @Override
      public boolean areContentsTheSame(FixedLocation oldItem,
                                        FixedLocation newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // Relies on FixedLocation.equals; a row is rebound only when this returns false.
         return Intrinsics.areEqual(oldItem, newItem);
      }
   }


   /**
    * Tap callback, handed to the row binding as its handler.
    */
   public static final class ItemClickListener {
      public final Function1<Long, Unit> listener;

      public ItemClickListener(Function1 listener) {
         this.listener = (Function1<Long, Unit>) listener;
      }

   }
   /**
    * Callback handed to the row binding as markCallback.
    */
   public static final class SwipeDeleteListener {
      public final Function1<Long, Unit> listener;

      public SwipeDeleteListener(Function1 listener) {
          this.listener = (Function1<Long, Unit>) listener;
      }
   }
   /**
    * Callback handed to the row binding as addressCallback.
    */
   public static final class SwipeShowMapListener {
      public final Function1<Long, Unit> listener;

      public SwipeShowMapListener(Function1 listener) {
          this.listener = (Function1<Long, Unit>) listener;
      }
   }

   public LocationListAdapter(ItemClickListener clickListener, SwipeDeleteListener swipeDeleteListener, SwipeShowMapListener swipeShowMapListener) {
      // The diff callback lets submitList compute the minimal row changes off the main thread
      // instead of redrawing the whole list.
      super(new LocationDiffCallback());
      this.clickListener = clickListener;
      this.swipeDeleteListener = swipeDeleteListener;
      this.swipeShowMapListener = swipeShowMapListener;
   }


}
