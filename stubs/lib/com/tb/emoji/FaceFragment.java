/*
 * Stand-in for the tb-emoji panel (com.tb.emoji), which no registry serves: the panel, a grid of
 * the emoji set with a delete key at its end. A tap on an emoji or on the delete key is told to
 * the activity, which implements OnEmojiClickListener.
 */
package com.tb.emoji;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

public class FaceFragment extends Fragment {

    private static final int COLUMNS = 7;
    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiClickListener) {
            listener = (OnEmojiClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setBackgroundColor(Color.parseColor("#f5f5f5"));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EmojiUtil.EMOJIS.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < EmojiUtil.EMOJIS.size() ? EmojiUtil.EMOJIS.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setPadding(0, 12, 0, 12);
                Emoji emoji = (Emoji) getItem(position);
                cell.setText(emoji != null ? emoji.glyph() : "\u232B");
                cell.setContentDescription(emoji != null ? emoji.getContent() : "删除");
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                Emoji emoji = (Emoji) parent.getItemAtPosition(position);
                if (emoji != null) {
                    listener.onEmojiClick(emoji);
                } else {
                    listener.onEmojiDelete();
                }
            }
        });
        return grid;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }
}
