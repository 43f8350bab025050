package vc.android.utility.file;

public class FileUtility
{
}
