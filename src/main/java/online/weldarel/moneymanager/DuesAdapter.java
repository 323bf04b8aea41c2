/*
 * Works out, for each student row, how many months of fees are owed or paid ahead. It compares the
 * paid-through month and year (columns 9 and 11) with today's date. It then shows the months, the
 * amount (months times the monthly fee in column 8) and the class. bindView runs once for each row
 * it draws, so the counter fields carry over across rows and rebinds for the adapter's lifetime. A
 * zero-month result shows "Clear", adds to the running total and sets the static clearedCount
 * flag.
 */
package online.weldarel.moneymanager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;

public class DuesAdapter extends SimpleCursorAdapter {
    /**
     * Views of the row being bound; every bindView call assigns them again.
     */
    TextView monthsView,duesView,nameView,classView;
    Context context;
    /**
     * Grows on each row whose dues are clear and is never reset after construction, so binding the
     * same rows again when scrolling adds to it again.
     */
    int runningTotal=0;
    int lastTotal=0;
    int clearCount=0;
    /**
     * Static, so every instance shares it; it is set to 1 when any row comes out clear and is not
     * reset in this class.
     */
    public static int clearedCount=0;

    public void setLastTotal(int lastTotal) {
        this.lastTotal = lastTotal;
    }

    public DuesAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        this.context=context;
        runningTotal=0;

    }
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        System.out.println("CURSOR: "+cursor.getCount());
        monthsView=(TextView)view.findViewById(R.id.no_of_month_dues);
        duesView=(TextView)view.findViewById(R.id.dues_fees);
        nameView=(TextView)view.findViewById(R.id.name_student);
        classView=(TextView)view.findViewById(R.id.class_student);
        Calendar calendar=Calendar.getInstance();
        int current_year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December,
        // which matches the 12-month arithmetic below.
        int current_month=calendar.get(Calendar.MONTH)+1;
        System.out.println("Current Month: "+current_month);

        cursor.getInt(0);

        String name= cursor.getString(1);
        String class_s= cursor.getString(7);
        nameView.setText(name);


        // Integer.parseInt throws NumberFormatException if the stored month or year text is null
        // or not a whole number, so those columns must hold digits.
        int month_due=Integer.parseInt(cursor.getString(9));

        int yearDifference=current_year-Integer.parseInt(cursor.getString(11));
        System.out.println("YEAR sub: "+yearDifference);

        int get_fees= cursor.getInt(8);
        System.out.println("get_fees: "+get_fees);
        System.out.println("retrieved: "+month_due);
        // Positive means months owed within the same year and negative means months paid ahead; it
        // is used only when the years match.
        int result=current_month-month_due;

        System.out.println("Subtraction "+result);

        // Fee year earlier than now: remaining months of that year, 12 for each full year between,
        // plus months elapsed this year. Paid through 10 last year, now 3 gives 2 + 3 = 5 months
        // owed; two years back, 2 + 12 + 3 = 17.
        if(yearDifference>0)
        {

            month_due=12-month_due;

            month_due= month_due+current_month+12*(yearDifference-1);
            int dueSum=(get_fees*month_due);
            System.out.println("total months to be taken: "+dueSum);
            duesView.setText(Integer.toString(dueSum));
            monthsView.setText(Integer.toString(month_due));
            classView.setText(class_s);
        }
        else if(yearDifference==0)
        {


            if (result>0)
                {
                    // Same year: paid through 3 and now 5 gives 2 months, so the amount is 2 ×
                    // fee.
                    int ans= result*get_fees;
                    System.out.println("result<0: "+ans);
                    duesView.setText(Integer.toString(ans));
                    monthsView.setText(Integer.toString(result));
                    classView.setText(class_s);
                    System.out.println("COUNTING HERE KEY 23: "+runningTotal+get_fees);
                }
                else if(result==0)
                {

                    duesView.setText("Clear");
                    monthsView.setText("None");
                    clearedCount=1;
                    System.out.println("fees get first "+get_fees);
                    clearCount=clearCount+1;
                    classView.setText(class_s);
                    System.out.println("COUNTING HERE KEY");
                    // Adds clearCount times the fee, not the fee alone. With a fee of 500, the
                    // first clear row takes the total to 500 and the second to 500 + 1000 = 1500.
                    runningTotal=runningTotal+(clearCount*get_fees);
                    System.out.println("COunt"+clearCount);
                    setLastTotal(runningTotal);

                }
                else if(result<0)
                {

                    // Paid through 8 and now 5 gives −3, which shows as 3 months in advance with
                    // an amount of 3 × fee.
                    result= Math.abs(result);
                    int advanceSum=get_fees*result;
                    System.out.println("advance dues: "+advanceSum);
                    duesView.setText(Integer.toString(advanceSum));
                    monthsView.setText(""+Integer.toString(result)+"Adv");
                    classView.setText(class_s);
                }
                else
                    {
                       System.out.println("advance marae");
                    }

        }
        else if(yearDifference<0)
        {


            // Fee year later than now: now 11, paid through 2 next year gives 12 − 11 + 2 = 3
            // months ahead; 12 more for each full year between.
            month_due=12-current_month+month_due+12*(-yearDifference-1);
            int dueSum=(get_fees*month_due);
            System.out.println("dues: "+dueSum);

            duesView.setText(Integer.toString(dueSum));
            monthsView.setText(Integer.toString(month_due)+"Adv");
            classView.setText(class_s);

        }
        else
            {
                System.out.println("mid cursor");
            }
            System.out.println("cursor: "+cursor.isLast());
            cursor.moveToLast();

    }

}
