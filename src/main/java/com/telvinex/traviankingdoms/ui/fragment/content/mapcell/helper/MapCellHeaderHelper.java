/*
 * Controls the header area of a map cell detail view: one resource image and three numbered
 * content boxes, each holding an image, a rank text and a text. The constructor looks up all of
 * these views once and hides them. Callers then pick a box by the numbers 1 to 3 to set its image,
 * rank, text or visibility. A box number outside 1 to 3 has no effect.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class MapCellHeaderHelper {

    /**
     * Root view passed to the constructor. setContentHeader casts it to ContentBoxView, so that
     * call throws a ClassCastException if the root is any other view type.
     */
    private View view;
    private ImageView resourceImage;

    private ContentBox firstBox;
    private ContentBox secondBox;
    private ContentBox thirdBox;

    public MapCellHeaderHelper(View rootView)
    {
        this.view = rootView;

        resourceImage = ((ImageView) view.findViewById(R.id.cell_detail_resource));
        // The image stays hidden until setResourceImage is called with a nonzero drawable id.
        resourceImage.setVisibility(View.GONE);

        firstBox = new ContentBox(view.findViewById(R.id.cell_detail_box1));
        secondBox = new ContentBox(view.findViewById(R.id.cell_detail_box2));
        thirdBox = new ContentBox(view.findViewById(R.id.cell_detail_box3));

        // INVISIBLE rather than GONE, so empty boxes keep their space in the layout until a caller
        // shows them.
        setBoxVisibility(1, View.INVISIBLE);
        setBoxVisibility(2, View.INVISIBLE);
        setBoxVisibility(3, View.INVISIBLE);
    }

    /**
     * A drawableId of 0 hides the image; any other id shows it and loads the drawable from the
     * root view's context resources.
     */
    public void setResourceImage(int drawableId) {
        resourceImage.setVisibility(View.VISIBLE);

        if(drawableId == 0) {
            resourceImage.setVisibility(View.GONE);
        } else {
            resourceImage.setImageDrawable(view.getContext().getResources().getDrawable(drawableId));
        }
    }

    /**
     * The box number picks one of the three boxes, and any other value falls through the switch
     * without change; the following setters work the same way.
     */
    public void setBoxImage(int box, int drawableId) {
        switch (box){
            case 1:
                firstBox.image.setImageDrawable(view.getContext().getResources().getDrawable(drawableId));
                break;
            case 2:
                secondBox.image.setImageDrawable(view.getContext().getResources().getDrawable(drawableId));
                break;
            case 3:
                thirdBox.image.setImageDrawable(view.getContext().getResources().getDrawable(drawableId));
                break;
        }
    }

    public void setBoxRank(int box, CharSequence rankText) {
        switch (box){
            case 1:
                firstBox.rankText.setText(rankText);
                break;
            case 2:
                secondBox.rankText.setText(rankText);
                break;
            case 3:
                thirdBox.rankText.setText(rankText);
                break;
        }
    }

    public void setBoxText(int box, CharSequence text) {
        switch (box){
            case 1:
                firstBox.text.setText(text);
                break;
            case 2:
                secondBox.text.setText(text);
                break;
            case 3:
                thirdBox.text.setText(text);
                break;
        }
    }

    public void setBoxVisibility(int box, int visibility) {
        switch (box){
            case 1:
                firstBox.boxView.setVisibility(visibility);
                break;
            case 2:
                secondBox.boxView.setVisibility(visibility);
                break;
            case 3:
                thirdBox.boxView.setVisibility(visibility);
                break;
        }
    }

    /**
     * Sets the header text and whether the header is shown on the root view itself, not on any of
     * the three boxes.
     */
    public void setContentHeader(String header, Boolean showHeader) {
        ((ContentBoxView) view).setHeader(header);
        ((ContentBoxView)view).setShowHeader(showHeader);
    }

    /**
     * Holds the child views of one box, found once at construction, so the setters don't search
     * the layout on every call.
     */
    private static class ContentBox {
        ContentBoxView boxView;
        ImageView image;
        TextView rankText;
        TextView text;

        /**
         * The given view is itself the ContentBoxView; the child lookups are scoped to it, which
         * lets all three boxes share the same child ids.
         */
        ContentBox(View rootView)
        {
            boxView = (ContentBoxView)rootView;
            image = (ImageView) rootView.findViewById(R.id.cell_detail_box_iv);
            rankText = (TextView) rootView.findViewById(R.id.cell_detail_box_rank_tv);
            text = (TextView) rootView.findViewById(R.id.cell_detail_box_tv);
        }
    }
}
