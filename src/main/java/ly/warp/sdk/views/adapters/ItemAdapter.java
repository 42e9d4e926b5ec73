/*
 * A generic RecyclerView adapter that binds each item through three accessor functions. The image
 * function's string goes to Glide, which loads it into the row's image view and caches the source
 * data on disk. The title function, and the description function when one is given, fill the two
 * text views. The subclass supplies the layout, which must contain the three view ids the holder
 * looks up. Row clicks are pushed into a PublishSubject exposed as an Observable, so only
 * subscribers present at click time receive the item.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import ly.warp.sdk.R;

/**
 * The rows of the screens' lists: each item's image through Glide, its title and, given a function
 * for it, its description; getPositionClicks() emits the clicked item.
 */
public class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, so rows change only when the list changes and the adapter is notified.
     */
    private final List<T> mItems;
    private final int mLayout;
    private final Function<T, String> mImage, mTitle, mDescription;
    private final PublishSubject<T> mClicks = PublishSubject.create();

    ItemAdapter(Context context, List<T> items, int layout, Function<T, String> image, Function<T, String> title,
                Function<T, String> description) {
        mContext = context;
        mItems = items;
        mLayout = layout;
        mImage = image;
        mTitle = title;
        mDescription = description;
    }

    public Observable<T> getPositionClicks() {
        return mClicks;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        T item = mItems.get(position);
        holder.mTvTitle.setText(mTitle.apply(item));
        // Skipped when the adapter got no description function, as MergedGiftsAdapter and
        // MoreCampaignAdapter do; the description view then keeps its layout text.
        if (mDescription != null) {
            holder.mTvDescription.setText(mDescription.apply(item));
        }
        Glide.with(mContext)
                .load(mImage.apply(item))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.mIvImage);
        // The listener captures the item bound at this moment. Rebinding a recycled holder
        // replaces the listener, so a click emits the item the row currently shows.
        holder.itemView.setOnClickListener(v -> mClicks.onNext(item));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvImage;
        private final TextView mTvTitle, mTvDescription;

        ItemViewHolder(View view) {
            super(view);
            mIvImage = view.findViewById(R.id.iv_item_image);
            mTvTitle = view.findViewById(R.id.tv_item_title);
            mTvDescription = view.findViewById(R.id.tv_item_description);
        }
    }
}
