/*
 * A single callback that receives a RecyclerView, so the implementer can attach its own scroll
 * listeners or other hooks to it.
 */
package app.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What the owner of a comment sheet may hook onto its list (CommentSheet.scrollHelper): the sheet
 * hands its list over once, when it is first built.
 */
public interface ScrollHelper {

    void initScrollListener(RecyclerView recyclerView);
}
