/*
 * Defines the data model for a menu of draggable icons, along with the display options and
 * callback interfaces around it. A ShakingMenuList holds ShakingMenuInfo entries. Each entry is
 * either a single ShakingFunction or, when its folder flag is set, a ShakingFolder that holds
 * several functions. The holder types are non-static inner classes, so they are created through an
 * outer instance, as in new ShakingMenuIconObj().new ShakingFunction(). Because the outer class is
 * Serializable too, a whole list can be written with Java serialization, which is how
 * ShakingMenuIconUtil stores it.
 */
package vc.android.widget.draggablegridviewpager.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShakingMenuIconObj implements Serializable {

	public static enum IconShapeType {
		Null(-1), Square(1), Circle(2);

		private int value = -1;

		IconShapeType(int value) {
			this.value = value;
		}
	}

	public static enum ShowIconNameType {
		Null(-1), None(1), OnlyFolder(2), OnlyFolder_Enlarge(4), All(8);

		private int value = -1;

		ShowIconNameType(int value) {
			this.value = value;
		}
	}

	public static enum IconNameSizeType {
		Null(-1), Small(1), Medium(2), Large(4);

		private int value = -1;

		IconNameSizeType(int value) {
			this.value = value;
		}
	}

	public static enum MainMeunIconSizeType {
		Null(-1), Normal(1), Large(2);

		private int value = -1;

		MainMeunIconSizeType(int value) {
			this.value = value;
		}
	}

	public static enum GenMenuType {
		/**
		 * Apart from Null, each constant is a distinct single bit, from 1 for MainMeunNew to 128
		 * for PopupWindowRearrange.
		 */
		Null(-1), MainMeunNew(1 << 0),
		PopupWindowNew(1 << 1),
		IntoFolder(1 << 2),
		OutFolder(1 << 3),
		MainMenuDelete(1 << 4),
		PopupWindowDelete(1 << 5),
		MainMemuearrange(1 << 6),
		PopupWindowRearrange(1 << 7);

		private int value = -1;

		GenMenuType(int value) {
			this.value = value;
		}
	}

	public interface OnHandleFolderListener {
		public void onHandleFolder(int folderID, int direction);
	}

	public interface OnRenderFolderListener {
		public void onRenderFolder(int folderID);
	}

	public interface OnHandlePopupWindowMessageListener {
		public void onHandlePopupWindowMessage(boolean open);
	}

	public interface OnAddDialogDismissListener {
		public void onAddDialogDismiss(boolean newFolder, ArrayList<String> result);
	}

	public interface OnPageIndicatorResetListener {
		public void onPageIndicatorReset();
	}

	public class ShakingMenuList implements Serializable {

		private List<ShakingMenuInfo> menuInfos = null;

		public void setMenuInfos(List<ShakingMenuInfo> menuInfos) {
			this.menuInfos = menuInfos;
		}

		public List<ShakingMenuInfo> getMenuInfos() {
			return this.menuInfos;
		}

	}

	/**
	 * The folder flag decides which field is read: mergeDefaultFunctions reads the folder when the
	 * flag is true and the function otherwise, so the flag must match the setter that was used.
	 */
	public class ShakingMenuInfo implements Serializable {

		private boolean folderFlag = false;
		private ShakingFunction function = null;
		private ShakingFolder folder = null;

		public void setFunction(ShakingFunction function) {
			this.function = function;
		}

		public void setFolder(ShakingFolder folder) {
			this.folder = folder;
		}

		public void setFolderFlag(boolean flag) {
			this.folderFlag = flag;
		}

		public ShakingFunction getFunction() {
			return this.function;
		}

		public ShakingFolder getFolder() {
			return this.folder;
		}

		public boolean isFolderFlag() {
			return this.folderFlag;
		}

	}

	public class ShakingFolder implements Serializable {

		private String folderName = "";
		/**
		 * Starts out null, and the merge in ShakingMenuIconUtil iterates it directly, so a folder
		 * placed in a menu needs a list here.
		 */
		private List<ShakingFunction> functions = null;
		private int folderIndex = -1;

		public void setFolderName(String name) {
			this.folderName = name;
		}

		public void setFunctions(List<ShakingFunction> functions) {
			this.functions = functions;
		}

		public String getFolderName() {
			return this.folderName;
		}

		public List<ShakingFunction> getFunctions() {
			return this.functions;
		}

	}

	public class ShakingFunction implements Serializable {

		private String name = ""; // 名称
		private int iconResource = -1; // 图片ID
		/**
		 * When merging, this is matched against field 2 of each add_function_list line, and it
		 * stays -1 until set.
		 */
		private int type = -1; // 标志
		private boolean enabled = true; // 是否可用
		/**
		 * An untyped slot: during mergeDefaultFunctions it holds Boolean true or false to mark
		 * whether the function still appears in the resource list, and the merge reads it back
		 * through its string form.
		 */
		private Object payload = null;

		public void setName(String name) {
			this.name = name;
		}

		public void setIconResource(int iconResource) {
			this.iconResource = iconResource;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public void setPayload(Object payload) {
			this.payload = payload;
		}

		public int getIconResource() {
			return this.iconResource;
		}

		public int getType() {
			return this.type;
		}

		public boolean isEnabled() {
			return this.enabled;
		}

		public String getName() {
			return this.name;
		}

		public Object getPayload() {
			return this.payload;
		}

	}
}
