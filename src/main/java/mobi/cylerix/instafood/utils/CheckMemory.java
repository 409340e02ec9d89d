/*
 * Reads memory figures from the ActivityManager system service. Each method fetches the service
 * afresh from the given Context and keeps no state. check reports free system memory in whole
 * megabytes, showMemory reports the per-app heap limit, and showProcess gathers memory statistics
 * for each running app process.
 */
package mobi.cylerix.instafood.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CheckMemory
{
	/**
	 * Returns available system memory in megabytes, truncated by integer division: for example,
	 * 1,610,612,736 free bytes divided by 1,048,576 gives 1536.
	 */
	public static long check(Context context)
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		activityManager.getMemoryInfo(mi);
		
		long availableMegs = mi.availMem / 1048576L;

		return availableMegs;
	}

	public static int showMemory(Context context)
	{
		int memClass = 0;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		memClass = activityManager.getMemoryClass();
		
		
        // API levels above GINGERBREAD_MR1 offer getLargeMemoryClass, whose value then replaces
        // the standard memory class, so newer devices report the large-heap limit.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
        {
			int largeMemClass = activityManager.getLargeMemoryClass();
			memClass = largeMemClass;
        }

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		
		return memClass;
	}

	public static void showProcess(Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

		// A TreeMap keeps pids in ascending order, and a pid seen twice keeps the last process
		// name.
		Map<Integer, String> pidMap = new TreeMap<Integer, String>();

		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
			pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
		}

		Collection<Integer> keys = pidMap.keySet();
		for (int key : keys)
		{
			// Each pid is queried through its own one-element array, so each returned MemoryInfo
			// belongs to that key.
			int pids[] = new int[1];
			pids[0] = key;
			android.os.Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
			for(android.os.Debug.MemoryInfo pidMemoryInfo: memoryInfoArray)
			{
				String[] memoryInfo = new String[5];
				memoryInfo[0] = String.format("** MEMINFO in pid %d [%s] **\n", pids[0], pidMap.get(pids[0]));
				memoryInfo[1] = " pidMemoryInfo.getTotalPrivateDirty(): " + pidMemoryInfo.getTotalPrivateDirty() + "\n";
				memoryInfo[2] = " pidMemoryInfo.getTotalPss(): " + pidMemoryInfo.getTotalPss() + "\n";
				memoryInfo[3] = " pidMemoryInfo.getTotalSharedDirty(): " + pidMemoryInfo.getTotalSharedDirty() + "\n";

			}
		}
	}
}
