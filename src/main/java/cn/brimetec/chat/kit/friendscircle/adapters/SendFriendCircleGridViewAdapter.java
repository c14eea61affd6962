/*
 * Shows the pictures picked for a new post in a grid, with an "add" tile after them until nine
 * pictures are present. getCount sizes the grid from the caller's path list. getView draws each
 * cell: it loads a path with Glide, or draws the add icon in the cell after the last picture. Taps
 * on a picture or its delete icon go to the caller's OnClickListener with the cell position. The
 * adapter reads the caller's list directly, so after that list changes the caller must notify the
 * adapter for the grid to match.
 */
package cn.brimetec.chat.kit.friendscircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhiliaoim.R;

import java.util.List;

public class SendFriendCircleGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private OnClickListener mListener;
    private LayoutInflater inflater;

    public SendFriendCircleGridViewAdapter(Context context, List<String> list, OnClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra cell for the "add" tile, dropped once nine pictures are shown
        int count = mList != null ? 1 + mList.size() : 1;
        // Example: 8 paths give a count of 9, so the ninth cell is the add tile. 9 paths give 10,
        // which is over 9, so only the 9 pictures are shown and there is no add tile.
        if (count > 9) {
            return mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and does not reuse convertView, so each cell's listeners
        // capture that cell's own final position.
        View view = inflater.inflate(R.layout.send_friendcircle_grid_item, parent, false);
        ImageView ivPic = view.findViewById(R.id.pic_iv);
        ImageView ivDelete = view.findViewById(R.id.iv_delet);

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onImgClickListener(position);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeletClickListener(position);
            }
        });
        // Positions below the list size are pictures. The one position equal to the size is the
        // add tile, whose delete icon is hidden, so an image tap with pos equal to the list size
        // means "add".
        if (position < mList.size()) {
            String path = mList.get(position);
            Glide.with(mContext).load(path).into(ivPic);
        } else {
            ivPic.setImageResource(R.mipmap.complaint_add);
            ivDelete.setVisibility(View.GONE);
        }
        return view;
    }

    public interface OnClickListener {
        public void onDeletClickListener(int pos);

        public void onImgClickListener(int pos);
    }
}
