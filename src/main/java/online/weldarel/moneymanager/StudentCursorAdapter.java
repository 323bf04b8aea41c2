/*
 * Binds one student row to a list item the same way StandardCursorAdapter does, except that phone
 * and subject come from positions 2 and 3. That is the order of the projection FeesFragment passes
 * to its query. The context given to bindView is stored in a field, replacing the one from the
 * previous bind.
 */
package online.weldarel.moneymanager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class StudentCursorAdapter extends SimpleCursorAdapter {
    Context context;
/**
 * Public and assigned again on every bind, so they point at the views of the last row bound;
 * idView is looked up but never given text.
 */
public TextView idView,nameView,classView,subjectView,numberView,monthView,feesView,dayView,yearView;
    RelativeLayout midPartLayout;


    public StudentCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }



    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        this.context=context;
        midPartLayout=(RelativeLayout)view.findViewById(R.id.mid_part);

        new StudentDbHelper(this.context);
        idView=(TextView)view.findViewById(R.id.text_id);
        nameView=(TextView)view.findViewById(R.id.text_name);
        subjectView=(TextView)view.findViewById(R.id.text_subject);
        classView=(TextView)view.findViewById(R.id.text_class);
        numberView=(TextView)view.findViewById(R.id.text_number);
        monthView=(TextView)view.findViewById(R.id.text_month_1);
        feesView=(TextView)view.findViewById(R.id.fees);
        dayView=(TextView)view.findViewById(R.id.text_day_1);
        yearView=(TextView)view.findViewById(R.id.text_year_1);

        String day= cursor.getString(10);
        dayView.setText(day);

        String year= cursor.getString(11);
        yearView.setText(year);

        String fee_month= cursor.getString(9);
        monthView.setText(fee_month);
        String id=cursor.getString(0);
        System.out.println("THe primary key: "+id);
        String name_student=cursor.getString(1);
        nameView.setText(name_student);

        // Columns 7 to 11 sit at the same positions in both orders, so only phone and subject
        // differ from StandardCursorAdapter.
        String phone=cursor.getString(2);
        numberView.setText(phone);

        String subject= cursor.getString(3);
        subjectView.setText(subject);

        String class_S= cursor.getString(7);
        classView.setText(class_S);

        String fees= cursor.getString(8);
        feesView.setText(fees);
    }
}
