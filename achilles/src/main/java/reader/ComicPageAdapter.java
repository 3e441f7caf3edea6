/*
 * Reader list where each row is one page image address. The row shows the page number and address
 * at once; a background thread then downloads and decodes the image and posts it back to the row.
 */
package reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daihu.jiaolvceshi.R;

import java.io.InputStream;
import java.net.URL;

import adapter.QuickAdapter;

/**
 * The pages of a chapter, one image each, loaded from its address.
 */
public class ComicPageAdapter extends QuickAdapter<String, BaseViewHolder> {

    public ComicPageAdapter() {
        super(R.layout.item_comic_page);
    }

    @Override
    public void convert(BaseViewHolder holder, String url) {
        // The adapter position starts at 0, so the first row shows "1  " followed by its address.
        holder.setText(R.id.tv_page, (holder.getBindingAdapterPosition() + 1) + "  " + url);
        ImageView image = holder.getView(R.id.iv_page);
        // The tag lets the posted check below drop a bitmap that arrives after this recycled view
        // has been rebound to another page.
        image.setTag(url);
        // Cleared first, so a recycled row does not show the previous page's image while the new
        // one loads.
        image.setImageBitmap(null);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                image.post(() -> {
                    // If decoding fails, decodeStream returns null, and the image is set to
                    // nothing.
                    if (url.equals(image.getTag())) {
                        image.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception ignored) {
                // the page stays blank, its address shown
            }
        }).start();
    }
}
