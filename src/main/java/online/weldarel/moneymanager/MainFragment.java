/*
 * Home screen fragment that inflates its layout with a slide animation and a font loaded from the
 * app's assets. It offers two buttons that open the Afternext and BatchListMode activities.
 */
package online.weldarel.moneymanager;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

public class MainFragment extends Fragment {



    /**
     * The framework recreates fragments through this public no-argument constructor, and
     * MainActivity also instantiates the class by reflection.
     */
    public MainFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_main_fragment, container, false);
        Button allClassMode= (Button)view.findViewById(R.id.all_list);
        Button batchMode=(Button)view.findViewById(R.id.all_batch);
        Animation animation= AnimationUtils.loadAnimation(getContext(),R.anim.downtoup);
        // setAnimation attaches the animation to run when the view is next drawn, rather than
        // starting it at once.
        view.setAnimation(animation);
        // createFromAsset throws if the named file is not in the assets folder.
        Typeface typeface= Typeface.createFromAsset(getContext().getAssets(),"Aileron-Light.otf");
        TextView description=(TextView)view.findViewById(R.id.des_1);
        description.setTypeface(typeface);
        allClassMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent all= new Intent(getActivity(),Afternext.class);
                startActivity(all);
            }
        });
batchMode.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent toBatchMode= new Intent(getActivity(),BatchListMode.class);
        startActivity(toBatchMode);
    }
});
        return view;
    }

}
