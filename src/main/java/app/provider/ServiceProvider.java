/*
 * Acts as a Supplier whose get() chooses one of two factories by kind. Kind 0 treats primary as an
 * AppComponent and secondary as a Context, and builds a LocationService from them. Any other kind
 * treats primary as a Task and secondary as a TaskScheduler, and returns the scheduler runner's
 * result for that task. The casts throw ClassCastException if the objects do not match the kind.
 */
package app.provider;

import android.content.Context;

import config.ServiceConfig;
import inject.Supplier;
import service.LocationService;
import task.Task;
import task.TaskRunnable;
import task.TaskScheduler;

public final class ServiceProvider implements Supplier {
    public ServiceProvider(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                AppComponent appComponent = (AppComponent) primary;
                Context context = (Context) secondary;
                // The shared instance is read but not used.
                Object instance = AppComponent.instance;
                return new LocationService(context, appComponent.executor(), (ServiceConfig) appComponent.components.get(ServiceConfig.class));
            default:
                Task task = (Task) primary;
                TaskScheduler taskScheduler = (TaskScheduler) secondary;
                // The task is wrapped together with its scheduler before it is handed to the
                // scheduler's runner.
                return taskScheduler.runner.run(new TaskRunnable(taskScheduler, task));
        }
    }

    public final int kind;
    public final Object primary;
    public final Object secondary;
}
