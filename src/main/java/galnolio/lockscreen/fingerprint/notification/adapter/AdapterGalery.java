/*
 * Supplies gallery thumbnails for background choices. Each position gets a new ImageView that
 * shows the drawable resource id held by the BackEntity at that index, stretched to fill its cell.
 */
package galnolio.lockscreen.fingerprint.notification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import galnolio.lockscreen.fingerprint.notification.entity.BackEntity;

import java.util.ArrayList;

public class AdapterGalery extends ArrayAdapter<BackEntity>
{
    private ArrayList<BackEntity> myListBackground = new ArrayList<>();
    private Context mContext;

    public AdapterGalery(Context context, int resource, ArrayList<BackEntity> objects)
    {
        super(context, resource, objects);
        this.mContext=context;
        // The list passed to the superclass is kept as the same reference, so getCount and getItem
        // read whatever the caller later puts in it.
        myListBackground=objects;
    }

    @Override
    public int getCount() {
        return myListBackground.size();
    }

    @Override
    public BackEntity getItem(int i)
    {
        return myListBackground.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ImageView myImage=new ImageView(this.mContext);
        BackEntity mBackground=getItem(i);
        int resourceID=mBackground.getResources();

        myImage.setImageResource(resourceID);
        myImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each cell is 200 pixels wide and as tall as the gallery.
        myImage.setLayoutParams(new Gallery.LayoutParams(200,ViewGroup.LayoutParams.MATCH_PARENT));

        return myImage;
    }
}
