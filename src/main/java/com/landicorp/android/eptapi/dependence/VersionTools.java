/*
 * Works out which system modules must be updated before the API can be used. init loads the
 * dependence XML into DependenceResolver.INSTANCE, then readSoftVersion asks TMS for the installed
 * version of every module named there and stores the answers in systemSoftVersion. getUpdateInfos
 * and getFullUpdateInfos compare the required versions against systemSoftVersion with
 * VersionComparator and report every module whose installed version is older. getFullUpdateInfos
 * also reports modules that are not installed at all. init must run before either query, or
 * systemSoftVersion stays empty.
 */
package com.landicorp.android.eptapi.dependence;

import android.content.Context;

import com.landicorp.android.eptapi.tms.TMS;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VersionTools {
    /**
     * Compares versions segment by segment; numeric segments compare by value,
     * non-numeric ones rank after numbers and then compare lexically.
     */
    public class VersionComparator implements Comparator<String> {

        private VersionComparator() {
        }

        /**
         * Null sorts below any version. Both strings are split on runs of non-alphanumerics, so
         * "1.10" gives ["1","10"] and "1.9" gives ["1","9"]; 10 - 9 = 1, so "1.10" is newer. A
         * segment that is not an int becomes Integer.MAX_VALUE, so "1.a" ranks above "1.5". Two
         * such segments tie on the number and fall back to String.compareTo.
         */
        public int compare(String version1, String version2) {
            if (version1 == null && version2 == null) {
                return 0;
            } else if (version1 == null) {
                return -1;
            } else if (version2 == null) {
                return 1;
            }

            String tmp1[] = version1.split("[^a-zA-Z0-9]+");
            String tmp2[] = version2.split("[^a-zA-Z0-9]+");

            int minCount = Math.min(tmp1.length, tmp2.length);
            // The loop runs to minCount inclusive so the length checks can fire. With "1.2"
            // against "1.2.1", index 2 equals the first length but not the second, giving -1, so
            // the shorter version is older.
            for (int i = 0; i <= minCount; i++) {
                if (i == tmp1.length) {
                    return (i == tmp2.length) ? 0 : -1;
                } else if (i == tmp2.length) {
                    return 1;
                }

                int r1 = Integer.MAX_VALUE;
                int r2 = Integer.MAX_VALUE;

                try {
                    r1 = Integer.parseInt(tmp1[i]);
                } catch (Exception e) {

                }

                try {
                    r2 = Integer.parseInt(tmp2[i]);
                } catch (Exception e) {

                }

                // The subtraction cannot overflow here: split removes any minus sign, so parsed
                // segments are non-negative and the largest result is MAX_VALUE - 0.
                if (r1 != r2) {
                    return r1 - r2;
                }

                int d = tmp1[i].compareTo(tmp2[i]);
                if (d != 0) {
                    return d;
                }
            }

            return 0;
        }

    }

    public Context mContext;
    /**
     * Created when the class loads; mContext stays null until init is called.
     */
    public static VersionTools sInstance = new VersionTools();

    public Comparator<String> versionComparator = new VersionComparator();

    /**
     * Maps a module name to its installed version; readSoftVersion adds or overwrites entries and
     * never removes any.
     */
    public Map<String, String> systemSoftVersion = new HashMap<>();


    /**
     * Adds an entry only when the required version is strictly newer, for example "2.1" required
     * against "2.0" installed. A module with no installed version (null) is skipped here, unlike
     * in getFullUpdateInfos.
     */
    private void checkAndAddUpdateInfo(List<UpdateInfo> updateList, String module, String openVersion, String localVersion) {
        if (module == null || openVersion == null || localVersion == null) return;
        int compareResult = versionComparator.compare(openVersion, localVersion);
        if (compareResult > 0) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setUpdateModule(module);
            updateInfo.setSystemVersion(localVersion);
            updateInfo.setUpdateVersion(openVersion);
            updateList.add(updateInfo);
        }
    }

    public static VersionTools getInstance() {
        return sInstance;
    }

    /**
     * Merges every dependent of every class and method, keeping the highest required version per
     * module; for example, "1.2" on a class and "1.10" on a method keep "1.10". It then lists each
     * module whose installed version is lower or that is not installed at all. It returns null
     * when nothing declares a dependent, but an empty list when all modules are up to date.
     */
    public List<UpdateInfo> getFullUpdateInfos() {
        List<Dependence> allDependence = DependenceResolver.INSTANCE.getAllDependences();
        Map<String, String> map = new HashMap<String, String>();
        for (Dependence dep : allDependence) {
            Map<String, String> depItem = dep.getDependents();
            Set<String> keys = depItem.keySet();
            for (String key : keys) {
                String value = depItem.get(key);
                if (map.containsKey(key)) {
                    String oldValue = map.get(key);
                    int result = versionComparator.compare(oldValue, value);
                    if (result < 0) {
                        map.put(key, value);
                    }
                } else {
                    map.put(key, value);
                }
            }
        }

        if (map.isEmpty()) return null;

        List<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>();
        Set<String> moduleNames = map.keySet();
        for (String eachModule : moduleNames) {
            if (systemSoftVersion.containsKey(eachModule)) {
                int result = versionComparator.compare(systemSoftVersion.get(eachModule), map.get(eachModule));
                if (result < 0) {
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.setUpdateModule(eachModule);
                    updateInfo.setSystemVersion(systemSoftVersion.get(eachModule));
                    updateInfo.setUpdateVersion(map.get(eachModule));
                    updateInfos.add(updateInfo);
                }
            } else {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setUpdateModule(eachModule);
                updateInfo.setSystemVersion("");
                updateInfo.setUpdateVersion(map.get(eachModule));

                updateInfos.add(updateInfo);
            }
        }

        return updateInfos;
    }

    public List<UpdateInfo> getUpdateInfos(String depClass, String method, String methodSign) {

        List<UpdateInfo> updates = new ArrayList<UpdateInfo>();
        // An unknown class gives an empty list, not null.
        ClassDependence classDependence = (ClassDependence) DependenceResolver.INSTANCE.getClassDependence(depClass);
        if (classDependence == null) {
            return updates;
        }
        MethodDependence methodDependence = (MethodDependence) DependenceResolver.INSTANCE.getMethodDependence(depClass, method, methodSign);

        Map<String, String> classDepItems = classDependence.getDependents();
        // When the method is not found or declares no dependents, only the class's own dependents
        // are checked.
        if (methodDependence == null || methodDependence.getDependents().isEmpty()) {
            Set<String> classDepSets = classDepItems.keySet();
            for (String eachItem : classDepSets)
                checkAndAddUpdateInfo(updates, eachItem, classDepItems.get(eachItem), systemSoftVersion.get(eachItem));
            return updates;
        }
        Map<String, String> methodDepItems = methodDependence.getDependents();
        // When the class declares no dependents, only the method's dependents are checked.
        if (classDepItems.isEmpty()) {
            Set<String> methodDepSets = methodDepItems.keySet();
            for (String eachItem : methodDepSets)
                checkAndAddUpdateInfo(updates, eachItem, methodDepItems.get(eachItem), systemSoftVersion.get(eachItem));
            return updates;
        }

        Set<String> classDepSets = classDepItems.keySet();
        Set<String> methodDepSets = methodDepItems.keySet();
        // Every class module is paired with every method module. For a shared module the higher of
        // the two required versions is checked; otherwise both sides are checked separately. With
        // class {a:"2"} and method {a:"3", b:"1"}, the pair (a,a) checks a at "3" and the pair
        // (a,b) checks a at "2" and b at "1", so the list can hold more than one entry for a
        // module.
        for (String classItem : classDepSets) {
            String classDependVersion;
            String methoDependVersion = null;
            for (String methoItem : methodDepSets) {
                classDependVersion = classDepItems.get(classItem);
                methoDependVersion = methodDepItems.get(methoItem);
                if (classItem.equals(methoItem)) {
                    // Same module required by class and method: keep the higher required version
                    String systemItemVersion = systemSoftVersion.get(classItem);
                    int dependResult = versionComparator.compare(classDependVersion, methoDependVersion);
                    if (dependResult >= 0) {
                        checkAndAddUpdateInfo(updates, classItem, classDependVersion, systemItemVersion);
                    } else {
                        checkAndAddUpdateInfo(updates, methoItem, methoDependVersion, systemItemVersion);
                    }
                } else {
                    checkAndAddUpdateInfo(updates, classItem, classDependVersion,
                            systemSoftVersion.get(classItem));
                    checkAndAddUpdateInfo(updates, methoItem, methoDependVersion,
                            systemSoftVersion.get(methoItem));
                }


            }
        }

        return updates;
    }

    /**
     * Loading must come before readSoftVersion, because the module names it sends to TMS come from
     * the loaded XML. Each call loads the file again and appends its classes to the resolver.
     */
    public void init(Context context) throws Exception {
        this.mContext = context;

        DependenceResolver.INSTANCE.loadDependenceXml("eptand-api-dependence.xml");
        readSoftVersion();
    }

    /**
     * The sorted module names are copied into a list for TMS, which reads their versions under
     * "/EPT_System/". The result is merged into systemSoftVersion, so earlier entries for modules
     * it does not return are kept.
     */
    public void readSoftVersion() {
        Set<String> allModules = DependenceResolver.INSTANCE.getAllModuleNames();
        List<String> modules = new ArrayList<String>();
        for (String eachModule : allModules) {
            modules.add(eachModule);
        }
        TMS tmsManager = new TMS();
        Map<String, String> softVersion = tmsManager.getModulesVersion("/EPT_System/", modules);
        systemSoftVersion.putAll(softVersion);
    }


}
