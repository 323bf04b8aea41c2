/*
 * Lists every student with the dues that DuesAdapter works out, and shows above the list the sum
 * of the fees column over the whole table, computed by StudentDbHelper.getTotalFees.
 */
package online.weldarel.moneymanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class FeesFragment extends Fragment {
    TextView totalView;
    ListView feesListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_fees, container, false);
        totalView=(TextView)view.findViewById(R.id.total);
        feesListView=(ListView)view.findViewById(R.id.frag_fees_listview);
        StudentDbHelper studentDbHelper= new StudentDbHelper(getContext());
        SQLiteDatabase sqLiteDatabase= studentDbHelper.getReadableDatabase();
        // Serves both as the query projection and as the adapter's from list. The adapter reads
        // columns by position, so this order decides which index holds fees (8), the paid-through
        // month (9) and the year (11). The cursor adapter needs the _id column, and the base
        // constructor looks up each name here in the cursor.
        String[] from= {"_id","name","phone","subject","day","month","year","standard","fees","for_fee_month","last_day","last_year"};
        Cursor duesCursor= sqLiteDatabase.query("studmoneymanager",from,null,null,null,null,null);
        DuesAdapter duesAdapter= new DuesAdapter(getContext(),R.layout.fees_custom_list_view,duesCursor,from,new int[]{R.id.total,R.id.no_of_month_dues,R.id.name_student},0);
        feesListView.setAdapter(duesAdapter);
        int dues_total= studentDbHelper.getTotalFees(sqLiteDatabase);
        totalView.setText(String.valueOf(dues_total));
        return view ;
    }


}
