package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library's EmojiconGridView (the library is not served by any registry).
 * A grid of the emoticons U+1F600..U+1F64F drawn as text; a tap on one hands it to the listener.
 */
public class EmojiconGridView extends GridView {

    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    private OnEmojiconClickedListener onEmojiconClickedListener;

    public EmojiconGridView(final Context context) {
        super(context);
        setNumColumns(8);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return LAST - FIRST + 1;
            }

            @Override
            public Emojicon getItem(int position) {
                return Emojicon.fromChars(new String(Character.toChars(FIRST + position)));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(26);
                }
                cell.setText(getItem(position).getEmoji());
                return cell;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEmojiconClickedListener != null) {
                    onEmojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        this.onEmojiconClickedListener = listener;
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
