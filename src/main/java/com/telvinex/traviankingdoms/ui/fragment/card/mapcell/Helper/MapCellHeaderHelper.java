/*
 * Fills the header of a map cell detail card: one background image and three content boxes, each
 * with an image, a text and a rank text. The constructor binds all views under the given root,
 * hides the background and makes the three boxes invisible. Callers must therefore set each box's
 * content and make it visible again themselves. The box setters take a 1-based index and silently
 * ignore any index outside 1 to 3. The header text goes through the root view, which must be a
 * ContentBoxView.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class MapCellHeaderHelper
{
    private View mView;

    ImageView backgroundView;
    ContentBox box1, box2, box3;

    public MapCellHeaderHelper(View view)
    {
        this.mView = view;

        this.backgroundView = (ImageView)ButterKnife.findById(mView,R.id.cell_detail_resource);
        // GONE frees the background's space until an image is set.
        this.backgroundView.setVisibility(View.GONE);

        this.box1 = new ContentBox(ButterKnife.findById(mView, R.id.cell_detail_box1));
        this.box2 = new ContentBox(ButterKnife.findById(mView, R.id.cell_detail_box2));
        this.box3 = new ContentBox(ButterKnife.findById(mView, R.id.cell_detail_box3));

        // INVISIBLE, unlike GONE, keeps each box's space, so showing a box later does not shift
        // the layout.
        setBoxVisibility(1,View.INVISIBLE);
        setBoxVisibility(2,View.INVISIBLE);
        setBoxVisibility(3,View.INVISIBLE);
    }

    /**
     * Casts the root view on every call, so the view passed to the constructor must be a
     * ContentBoxView.
     */
    public void setHeader(String header, Boolean show)
    {
        ((ContentBoxView)mView).setHeader(header);
        ((ContentBoxView)mView).setShowHeader(show);
    }

    /**
     * A resource id of 0 means no image: the view is hidden again. Any other id is loaded as a
     * drawable and shown, e.g. setBackgroundImage(0) leaves the background GONE.
     */
    public void setBackgroundImage(int resource)
    {
        this.backgroundView.setVisibility(View.VISIBLE);

        if(resource == 0)
            this.backgroundView.setVisibility(View.GONE);
        else
            this.backgroundView.setImageDrawable(this.mView.getContext().getResources().getDrawable(resource));
    }

    /**
     * Index 1 to 3 picks the box; any other index changes nothing.
     */
    public void setBoxImageRes(int index, int image)
    {
        switch (index)
        {
            case 1:
                box1.imageView.setImageDrawable(this.mView.getContext().getResources().getDrawable(image));
                break;
            case 2:
                box2.imageView.setImageDrawable(this.mView.getContext().getResources().getDrawable(image));
                break;
            case 3:
                box3.imageView.setImageDrawable(this.mView.getContext().getResources().getDrawable(image));
                break;
        }
    }

    public void setBoxRankText(int index, CharSequence text)
    {
        switch (index)
        {
            case 1:
                box1.rankTextView.setText(text);
                break;
            case 2:
                box2.rankTextView.setText(text);
                break;
            case 3:
                box3.rankTextView.setText(text);
                break;
        }
    }

    public void setBoxText(int index, CharSequence text)
    {
        switch (index)
        {
            case 1:
                box1.textView.setText(text);
                break;
            case 2:
                box2.textView.setText(text);
                break;
            case 3:
                box3.textView.setText(text);
                break;
        }
    }

    public void setBoxVisibility(int index, int visibility)
    {
        switch (index)
        {
            case 1:
                box1.content.setVisibility(visibility);
                break;
            case 2:
                box2.content.setVisibility(visibility);
                break;
            case 3:
                box3.content.setVisibility(visibility);
                break;
        }
    }

    /**
     * Views of one header box; the box's root must be a ContentBoxView containing the image, rank
     * and text children looked up here.
     */
    class ContentBox
    {
        ContentBoxView content;

        ImageView imageView;
        TextView textView;
        TextView rankTextView;

        public ContentBox(View view)
        {
            this.content = (ContentBoxView)view;
            this.imageView = (ImageView)ButterKnife.findById(view, R.id.cell_detail_box_iv);
            this.rankTextView = (TextView)ButterKnife.findById(view, R.id.cell_detail_box_rank_tv);
            this.textView = (TextView)ButterKnife.findById(view, R.id.cell_detail_box_tv);
        }
    }
}
