/*
 * Splits cached and freshly loaded replies into display pages for the Kaixinkan footer. The
 * presenter seeds the list and offset, sets a reply-id filter, then calls page with each server
 * result. page reads and rewrites the result's hasMore and returns a new list.
 */
package vivo.comment.recyclerview.secondcomment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vivo.comment.model.Comment;
import vivo.comment.network.output.SecondCommentQueryOutput;

public class SecondCommentPager {

    private List<Comment> allComments = new ArrayList<>();

    private int offset;

    private String replyIdFilter;

    public SecondCommentPager(){

    }

    public void setReplyIdFilter(String replyId){
        replyIdFilter = replyId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public List<Comment> page(List<Comment> comments, int pn,
                              SecondCommentQueryOutput data){
        List<Comment> ret;
        if(comments == null || comments.size() == 0){
            // No new replies: return everything past offset, end paging, and reset.
            ret = allComments.subList(offset, allComments.size());
            data.hasMore = false;
            reset();
            ret = new ArrayList<>(ret);
        } else {
            allComments.addAll(comments);
            int total = allComments.size();
            // The window is 3 items when pn is 1, otherwise 10, counted from offset. Example:
            // offset 2, pn 1 and 7 stored gives items 2 to 4, offset becomes 5, and hasMore is
            // true.
            int size = (pn - 1 == 0 ? 3 : 10) + offset;
            ret = allComments.subList(offset, Math.min(size, total));
            offset = size;
            data.hasMore = offset < total;
            if(!data.hasMore){
                reset();
            }
            // Copying detaches the result from allComments, so the removals below leave the stored
            // list intact.
            ret = new ArrayList<>(ret);
        }

        // Drops every reply whose replyId equals the filter set by the presenter.
        for(Iterator<Comment> iter = ret.iterator();iter.hasNext();){
            Comment c = iter.next();
            if(TextUtils.equals(c.replyId, replyIdFilter)){
                iter.remove();
            }
        }

        return ret;
    }

    public void setAllComments(List<Comment> allComments) {
        // Keeps the given list itself rather than a copy, so addAll in page grows that same list.
        this.allComments = allComments;
    }

    private void reset(){
        offset = 0;
        allComments = new ArrayList<>();
    }
}
