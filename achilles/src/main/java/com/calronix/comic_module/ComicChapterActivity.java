/*
 * Lists a comic's chapters: initView reads the serializable "searchBean" extra and feeds its
 * chapter list into a LayoutAdapter. A tapped row opens ComicReadActivity with that chapter under
 * "chapterData". initData is empty, so all setup happens in initView.
 */
package com.calronix.comic_module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daihu.jiaolvceshi.R;
import com.hug.common.base.BaseActivity;

import result.ComicChapter;
import result.SearchResult;
import adapter.LayoutAdapter;
import adapter.QuickAdapter;
import listener.ItemClickListener;

import java.util.List;

public class ComicChapterActivity extends BaseActivity {
    public static final int pageFlag;

    static {
        pageFlag = 0;
    }

    /**
     * Row layout is item_chapter; the second constructor argument here is 1, while MainActivity
     * builds its find-list adapter with 0.
     */
    public LayoutAdapter adapter = new LayoutAdapter(R.layout.item_chapter, 1);

    @Override
    public final int getResId() {
        return R.layout.activity_comic_chapter;
    }

    @Override
    public final void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setAdapter(adapter);

        // The launching intent must carry a SearchResult under "searchBean"; it is dereferenced
        // without a null check.
        SearchResult searchBean = (SearchResult) getIntent().getSerializableExtra("searchBean");

        List<ComicChapter> chapters = searchBean.chapters;

        adapter.setNewInstance(chapters);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public final void onItemClick(QuickAdapter<?, ?> adapter, View view, int position) {

                List<?> data = adapter.getData();
                // The position indexes the adapter's current data, which is the chapters list set
                // above.
                ComicChapter chapter = (ComicChapter) data.get(position);


                Activity activity = ComicChapterActivity.this;
                Intent intent = new Intent(activity, ComicReadActivity.class);
                // Passed as a serializable extra under the same key ComicReadActivity reads back.
                intent.putExtra("chapterData", chapter);
                activity.startActivity(intent);

            }
        });
    }

    @Override
    public final void initData() {

    }


}
