package vc.android.widget.draggablegridviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.IconShapeType;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.ShakingMenuInfo;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.ShowIconNameType;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * Cells of a menu grid, one per ShakingMenuInfo of the list given (which the adapter changes in
 * place): a function shows its icon and name, a folder the folder icon and its name. Each cell
 * carries its info as the tag vc_tag_info. Icon shape, which names show and their size follow
 * ShakingMenuIconUtil.
 */
public class vcDraggableGridViewAdapter extends ArrayAdapter<ShakingMenuInfo> {

    public vcDraggableGridViewAdapter(Context context, int resource, List<ShakingMenuInfo> menuInfos) {
        super(context, resource, menuInfos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.wobble_icon, parent, false);
        }
        ShakingMenuInfo info = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.vc_function_icon);
        TextView title = (TextView) view.findViewById(R.id.vc_function_title);
        if (info.isFolderFlag()) {
            icon.setImageResource(ShakingMenuIconUtil.getIconShapeType() == IconShapeType.Circle
                    ? R.drawable.folder_icon_circle : R.drawable.folder_icon);
            title.setText(info.getFolder().getFolderName());
        } else {
            icon.setImageResource(info.getFunction().getIconResource());
            title.setText(info.getFunction().getName());
        }
        // None hides every name, OnlyFolder and OnlyFolder_Enlarge all but the folders'.
        ShowIconNameType nameType = ShakingMenuIconUtil.getShowIconNameType();
        boolean showName = nameType != ShowIconNameType.None
                && (info.isFolderFlag() || nameType == ShowIconNameType.All || nameType == ShowIconNameType.Null);
        title.setVisibility(showName ? View.VISIBLE : View.GONE);
        switch (ShakingMenuIconUtil.getIconNameSizeType()) {
        case Small:
            title.setTextSize(10);
            break;
        case Large:
            title.setTextSize(14);
            break;
        default:
            title.setTextSize(12);
            break;
        }
        view.setTag(R.string.vc_tag_info, info);
        return view;
    }
}
