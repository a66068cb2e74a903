package com.lanlera.android.service;

import com.lanlera.android.util.DensityUtil;

import java.util.Observable;
import java.util.Observer;

class PackageObserver implements Observer {

    final BrightnessService service;

    PackageObserver(BrightnessService service) {
        this.service = service;
    }

    // Hides the filter while the package installer is in the foreground.
    @Override
    public void update(Observable monitor, Object data) {
        String newPackage = (String) data;
        // Acts only on changes into or out of the installer. Repeated reports of the same package
        // post nothing.
        if ("com.android.packageinstaller".equals(service.currentPackage)) {
            if (!"com.android.packageinstaller".equals(newPackage)) {
                // The flag changes right away on this thread, before the posted task runs, so
                // applyColor calls are gated at once.
                service.filterSuspended = false;
                DensityUtil.post(new FilterResumeTask(this));
            }
        } else if ("com.android.packageinstaller".equals(newPackage)) {
            service.filterSuspended = true;
            DensityUtil.post(new FilterSuspendTask(this));
        }
        service.currentPackage = newPackage;
    }
}
