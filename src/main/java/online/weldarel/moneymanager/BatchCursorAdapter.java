/*
 * Binds one batch row to a list item and fills only the class text view, from the cursor's column
 * 7; the id and name views are looked up but left as the layout inflated them.
 */
package online.weldarel.moneymanager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class BatchCursorAdapter extends SimpleCursorAdapter {
    TextView idView,nameView,classView;
    public BatchCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        idView=(TextView)view.findViewById(R.id.batch_text_id);
        nameView=(TextView)view.findViewById(R.id.batch_text_name);
        classView=(TextView)view.findViewById(R.id.batch_text_class);

        cursor.getString(0);
        // Index 7 is the standard column in the table layout that StudentDbHelper creates.
        String name_batch=cursor.getString(7);

        classView.setText(name_batch);
    }
}
