/*
 * Holds process-wide static state for the icon menus (the main and popup pagers, their menu lists,
 * display options and open or shown flags) and offers helpers around it. To store a menu list,
 * saveMenuList serializes it with Java serialization, encodes the bytes as Base64 and writes the
 * text into private SharedPreferences, and loadMenuList reverses those steps. After loading,
 * mergeDefaultFunctions reconciles the list with the raw add_function_list resource: matching
 * entries get fresh names and icons, entries no longer listed are dropped, and marked default
 * lines not yet present are appended. The list getters create empty lists on demand, while the
 * pager getters return whatever was last set, possibly null.
 */
package vc.android.widget.draggablegridviewpager.obj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.vcDraggableGridViewPager;

@SuppressWarnings("unused")
public class ShakingMenuIconUtil {
	private static vcDraggableGridViewPager mainPager = null;
	private static ShakingMenuIconObj.ShakingMenuList mainMenuList = null;

	private static vcDraggableGridViewPager popupPager = null;
	private static ShakingMenuIconObj.ShakingMenuList popupMenuList = null;

	private static boolean folderOpened = false;
	private static boolean popupWindowShown = false;

	/**
	 * Scales by the display density, so with density 2.0, 10 dip gives 20.0 px; the result is not
	 * rounded.
	 */
	public static float dipToPx(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	public static String readRawResource(Context context, int resID) throws IOException {
		return readStream(context.getResources().openRawResource(resID));
	}

	/**
	 * Decodes the whole stream as UTF-8, 1024 chars at a time, until read returns -1, then closes
	 * the reader and the stream. An exception while reading propagates to the caller.
	 */
	public static String readStream(InputStream is) throws IOException {
		StringBuffer result = new StringBuffer();

		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		char buf[] = new char[1024];
		int len = 0;
		while ((len = isr.read(buf)) != -1) {
			result.append(buf, 0, len);
		}

		try {
			isr.close();
			is.close();
		} finally {
		}

		return result.toString();
	}

	private static ShakingMenuIconObj.IconShapeType iconShapeType = ShakingMenuIconObj.IconShapeType.Square;

	public static void setShowIconNameType(ShakingMenuIconObj.ShowIconNameType type) {
		ShakingMenuIconUtil.showIconNameType = type;
	}

	public static void setMainPager(vcDraggableGridViewPager mainPager) {
		ShakingMenuIconUtil.mainPager = mainPager;
	}

	/**
	 * With mainMode true, both the main and the popup references are reset; with false, only the
	 * popup ones are, and the main menu stays in place. A later list getter then builds a fresh
	 * empty list.
	 */
	public static void clearMenus(boolean mainMode) {
		if (mainMode) {
			setMainMenuList((ShakingMenuIconObj.ShakingMenuList) null);
			setMainPager((vcDraggableGridViewPager) null);
		}

		setPopupMenuList((ShakingMenuIconObj.ShakingMenuList) null);
		setPopupPager((vcDraggableGridViewPager) null);
	}

	/**
	 * Forwards to the popup pager when underFolder is true and to the main pager otherwise. The
	 * chosen pager must have been set beforehand, because a null pager throws NullPointerException
	 * here.
	 */
	public static void updateFunction(boolean underFolder, boolean clearFolder, int pageIndex, String text, int resourceID, boolean enable, int pageItemCount, int itemWidth) {
		(underFolder ? ShakingMenuIconUtil.getPopupPager() : ShakingMenuIconUtil.getMainPager()).updateFunction(underFolder, clearFolder, pageIndex, text, resourceID, enable, pageItemCount, itemWidth);
	}

	/**
	 * Reads the Base64 text stored under STORE_MENU, decodes it and deserializes it. It returns
	 * null when nothing is stored, when the text decodes to no bytes, or when any step throws,
	 * including a ClassCastException for an object of another type.
	 */
	public static ShakingMenuIconObj.ShakingMenuList loadMenuList(Context context) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;

		try {
			SharedPreferences sf = context.getSharedPreferences("STORE_MENU_NAME", Context.MODE_PRIVATE);
			if (sf == null) {
				return null;
			}

			String menuListString = sf.getString("STORE_MENU", "");
			if (menuListString == null || "".equals(menuListString)) {
				return null;
			}

			byte[] bs64 = Base64.decode(menuListString, Base64.DEFAULT);
			if (bs64 == null || bs64.length == 0) {
				return null;
			}

			bais = new ByteArrayInputStream(bs64);
			ois = new ObjectInputStream(bais);

			Object resultObject = ois.readObject();
			if (resultObject == null) {
				return null;
			}

			return (ShakingMenuIconObj.ShakingMenuList) resultObject;
		} catch (IOException e) {
			ShakingMenuIconUtil.logError(e.getMessage());
			return null;
		} catch (Exception e) {
			ShakingMenuIconUtil.logError(e.getMessage());
			return null;
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}

				if (bais != null) {
					bais.close();
				}
			} catch (IOException e) {
				ShakingMenuIconUtil.logError(e.getMessage());
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so back or an outside touch does not dismiss it and the user
	 * must press a button. The No button is shown only when cancelLis is non-null.
	 */
	public static void showConfirmDialog(Context context, String content, DialogInterface.OnClickListener okLis, DialogInterface.OnClickListener cancelLis) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context).setTitle(R.string.dialog_title);
		ad.setMessage(content);
		ad.setCancelable(false);
		ad.setPositiveButton(context.getResources().getString(R.string.dialog_yes), okLis);

		if (cancelLis != null) {
			ad.setNegativeButton(context.getResources().getString(R.string.dialog_no), cancelLis);
		}

		ad.show();
	}

	public static void logError(String errorMsg) {
	}

	public static void setIconNameSizeType(ShakingMenuIconObj.IconNameSizeType iconNameSizeType) {
		ShakingMenuIconUtil.iconNameSizeType = iconNameSizeType;
	}

	public static void setIconShapeType(ShakingMenuIconObj.IconShapeType iconShapeType) {
		ShakingMenuIconUtil.iconShapeType = iconShapeType;
	}

	public static void setMainMenuIconSizeType(ShakingMenuIconObj.MainMeunIconSizeType mainMenuIconSizeType) {
		ShakingMenuIconUtil.mainMenuIconSizeType = mainMenuIconSizeType;
	}

	private static ShakingMenuIconObj.IconNameSizeType iconNameSizeType = ShakingMenuIconObj.IconNameSizeType.Medium;
	private static ShakingMenuIconObj.MainMeunIconSizeType mainMenuIconSizeType = ShakingMenuIconObj.MainMeunIconSizeType.Normal;

	public static void setMainMenuList(ShakingMenuIconObj.ShakingMenuList list) {
		ShakingMenuIconUtil.mainMenuList = list;
	}

	/**
	 * clear() removes every key in the STORE_MENU_NAME preferences before the new value is
	 * written, and commit writes synchronously. Returns false if serialization or encoding throws,
	 * for example when an object in the list is not serializable.
	 */
	public static boolean saveMenuList(Context context, ShakingMenuIconObj.ShakingMenuList menuList) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;

		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(menuList);

			String menuListString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

			SharedPreferences sf = context.getSharedPreferences("STORE_MENU_NAME", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf.edit();
			editor.clear();
			editor.putString("STORE_MENU", menuListString);
			editor.commit();

			return true;
		} catch (Exception e) {
			ShakingMenuIconUtil.logError(e.getMessage());
			return false;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}

				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				ShakingMenuIconUtil.logError(e.getMessage());
			}
		}
	}

	/**
	 * Lines of R.raw.add_function_list are comma-separated: name in field 1, type in field 2, "0"
	 * in field 3 for enabled, drawable name in field 4. Every stored function is first marked
	 * unmatched. Each line then refreshes and marks the first stored function of its type.
	 * Unmatched functions are removed and queued default lines are appended. Any exception returns
	 * menuList as far as the merge got, possibly with marks set but nothing pruned yet.
	 */
	public static ShakingMenuIconObj.ShakingMenuList mergeDefaultFunctions(Context context, ShakingMenuIconObj.ShakingMenuList menuList) {
		if (menuList == null) {
			return null;
		}

		ArrayList<String> defaultList = new ArrayList<String>();

		try {
			// The payload marks whether a stored function is still listed in add_function_list
			for (ShakingMenuIconObj.ShakingMenuInfo tmpMenuInfo : menuList.getMenuInfos()) {
				if (tmpMenuInfo.isFolderFlag()) {
					for (ShakingMenuIconObj.ShakingFunction folderFunction : tmpMenuInfo.getFolder().getFunctions()) {
						folderFunction.setPayload(false);
					}
				} else {
					tmpMenuInfo.getFunction().setPayload(false);
				}
			}

			String[] tmpDefaultMenuList = ShakingMenuIconUtil.readRawResource(context, R.raw.add_function_list).split("\n");

			for (String tmpDefaultMenu : tmpDefaultMenuList) {
				// Blank lines and lines starting with // are skipped before parsing.
				if (tmpDefaultMenu.trim().equals("")) {
					continue;
				}

				if (tmpDefaultMenu.trim().startsWith("//")) {
					continue;
				}

				String[] menuItems = tmpDefaultMenu.split(",");
				// A line with fewer than three fields, or a non-numeric type, throws here and ends
				// the whole merge through the outer catch.
				int type = Integer.parseInt(menuItems[2]);

				// A negative type keeps the line out of both matching and the default list.
				if (type < 0) {
					continue;
				}

				// Only the first function of this type, searching folders and top-level entries in
				// list order, is refreshed; any later function with the same type keeps payload
				// false and is removed below.
				boolean found = false;
				for (ShakingMenuIconObj.ShakingMenuInfo menuInfo : menuList.getMenuInfos()) {
					if (menuInfo.isFolderFlag()) {
						for (ShakingMenuIconObj.ShakingFunction function : menuInfo.getFolder().getFunctions()) {
							if (function.getType() != type) {
								continue;
							}

							found = true;

							int resourceID = context.getResources().getIdentifier(menuItems[4], "drawable",
									context.getApplicationContext().getPackageName());
							String name = menuItems[1];

							function.setIconResource(resourceID);
							function.setName(name);
							function.setPayload(true);

							break;
						}

						if (found) {
							break;
						}

						continue;
					}

					if (menuInfo.getFunction().getType() != type) {
						continue;
					}

					found = true;

					menuInfo.getFunction().setPayload(1);

					int resourceID = context.getResources().getIdentifier(menuItems[4], "drawable",
							context.getApplicationContext().getPackageName());
					String name = menuItems[1];

					menuInfo.getFunction().setIconResource(resourceID);
					menuInfo.getFunction().setName(name);
					menuInfo.getFunction().setPayload(true);

					break;
				}

				// An unmatched line is queued only if it begins with -99 and ends with default.
				// For example, "-99,Scan,12,0,ic_scan,default" with no stored type 12 is appended
				// as an enabled function named Scan.
				if (!found && tmpDefaultMenu.startsWith("-99") && tmpDefaultMenu.endsWith("default")) {
					defaultList.add(tmpDefaultMenu);
				}
			}

			// Drop stored functions that are no longer listed; folders themselves are kept
			for (int idx = menuList.getMenuInfos().size() - 1; idx >= 0; idx--) {
				ShakingMenuIconObj.ShakingMenuInfo menuInfo = menuList.getMenuInfos().get(idx);

				if (menuInfo.isFolderFlag()) {
					for (int function_idx = menuInfo.getFolder().getFunctions().size() - 1; function_idx >= 0; function_idx--) {
						// Boolean.valueOf on the string form gives true only for "true" in any
						// letter case, so null or any other value counts as unmatched. A folder
						// emptied this way stays in the list.
						Boolean bFound = Boolean.valueOf("" + menuInfo.getFolder().getFunctions().get(function_idx).getPayload());
						if (!bFound) {
							menuInfo.getFolder().getFunctions().remove(function_idx);
						}
					}
				} else {
					Boolean bFound = Boolean.valueOf("" + menuInfo.getFunction().getPayload());
					if (!bFound) {
						menuList.getMenuInfos().remove(idx);
					}
				}
			}

			if (defaultList.size() > 0) {
				for (String defaultLine : defaultList) {
					String[] menuItems = defaultLine.split(",");

					int resourceID = context.getResources().getIdentifier(menuItems[4], "drawable",
							context.getApplicationContext().getPackageName());

					// getIdentifier returns 0 when no drawable has that name, so the launcher icon
					// for the current shape is used instead, with the Square icon for any other
					// shape.
					if (resourceID == 0) {
						switch (ShakingMenuIconUtil.getIconShapeType()) {
						case Square:
							resourceID = R.drawable.ic_launcher;
							break;
						case Circle:
							resourceID = R.drawable.ic_launcher_circle;
							break;
						default:
							resourceID = R.drawable.ic_launcher;
							break;
						}
					}

					int type = Integer.parseInt(menuItems[2]);
					boolean enabled = "0".equals(menuItems[3]);

					ShakingMenuIconObj.ShakingFunction function = new ShakingMenuIconObj().new ShakingFunction();

					function.setIconResource(resourceID);
					function.setName(menuItems[1]);
					function.setType(type);
					function.setEnabled(enabled);

					ShakingMenuIconObj.ShakingMenuInfo menuInfo = new ShakingMenuIconObj().new ShakingMenuInfo();

					menuInfo.setFolderFlag(false);
					menuInfo.setFunction(function);

					// Defaults are appended after all existing entries, in resource order.
					menuList.getMenuInfos().add(menuInfo);
				}
			}

			return menuList;
		} catch (Exception e) {
			ShakingMenuIconUtil.logError(e.getMessage());
			return menuList;
		}
	}

	/**
	 * Null before setMainPager is called or after clearMenus(true).
	 */
	public static vcDraggableGridViewPager getMainPager() {
		return mainPager;
	}

	/**
	 * Creates an empty list on first use or after setMainMenuList(null), so it never returns null.
	 */
	public static ShakingMenuIconObj.ShakingMenuList getMainMenuList() {
		if (mainMenuList == null) {
			mainMenuList = new ShakingMenuIconObj().new ShakingMenuList();

			ArrayList<ShakingMenuIconObj.ShakingMenuInfo> list = new ArrayList<ShakingMenuIconObj.ShakingMenuInfo>();

			mainMenuList.setMenuInfos(list);
		}

		return mainMenuList;
	}

	public static void setPopupMenuList(ShakingMenuIconObj.ShakingMenuList popupMenuList) {
		ShakingMenuIconUtil.popupMenuList = popupMenuList;
	}

	public static void setPopupPager(vcDraggableGridViewPager popupPager) {
		ShakingMenuIconUtil.popupPager = popupPager;
	}

	public static void setFolderOpened(boolean folderOpened) {
		ShakingMenuIconUtil.folderOpened = folderOpened;
	}

	public static ShakingMenuIconObj.IconNameSizeType getIconNameSizeType() {
		return iconNameSizeType;
	}

	private static boolean mainMenuEnabled = false;

	public static void setPopupWindowShown(boolean popupWindowShown) {
		ShakingMenuIconUtil.popupWindowShown = popupWindowShown;
	}

	public static ShakingMenuIconObj.IconShapeType getIconShapeType() {
		return iconShapeType;
	}

	private static ShakingMenuIconObj.ShowIconNameType showIconNameType = ShakingMenuIconObj.ShowIconNameType.All;

	public static ShakingMenuIconObj.ShowIconNameType getShowIconNameType() {
		return showIconNameType;
	}

	public static vcDraggableGridViewPager getPopupPager() {
		return popupPager;
	}

	/**
	 * Same lazy creation as getMainMenuList, for the popup menu.
	 */
	public static ShakingMenuIconObj.ShakingMenuList getPopupMenuList() {
		if (popupMenuList == null) {
			popupMenuList = new ShakingMenuIconObj().new ShakingMenuList();

			ArrayList<ShakingMenuIconObj.ShakingMenuInfo> list = new ArrayList<ShakingMenuIconObj.ShakingMenuInfo>();

			popupMenuList.setMenuInfos(list);
		}

		return popupMenuList;
	}

	public static boolean isFolderOpened() {
		return folderOpened;
	}

	public static boolean isMainMenuEnabled() {
		return mainMenuEnabled;
	}

	public static boolean isPopupWindowShown() {
		return popupWindowShown;
	}
}
