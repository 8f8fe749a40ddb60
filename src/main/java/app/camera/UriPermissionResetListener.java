/*
 * Releases the persisted storage permissions whose URI path contains a filter, optionally forgets
 * the saved storage folder, and then has the controller reload storage. With a null filter a click
 * does nothing.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.view.View;

import java.util.List;

/**
 * Обработчик сброса разрешений URI.
 */
public final class UriPermissionResetListener implements View.OnClickListener {
    public final CameraController host;
    public final String pathFilter;
    public final ContentResolver resolver;
    public final String mode;
    public final Context context;

    public UriPermissionResetListener(
            CameraController host,
            String pathFilter,
            ContentResolver resolver,
            String mode,
            Context context
    ) {
        this.host = host;
        this.pathFilter = pathFilter;
        this.resolver = resolver;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (pathFilter != null) {
            // Получаем все сохранённые разрешения для доступа к хранилищу
            // (A copy: each release below changes the resolver's list.)
            List<UriPermission> persistedPermissions = new java.util.ArrayList<>(resolver.getPersistedUriPermissions());

            // Освобождаем разрешения, путь которых содержит фильтр
            for (UriPermission uriPerm : persistedPermissions) {
                // The match is a case-insensitive substring test, so a filter of Camera releases
                // any path containing camera anywhere.
                if (uriPerm.getUri().getPath().toLowerCase().contains(pathFilter.toLowerCase())) {
                    resolver.releasePersistableUriPermission(
                            uriPerm.getUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    );
                }
            }

            // Only the mode string thirty, in any letter case, also clears both the static folder
            // and the stored one.
            boolean isPreview = mode.equalsIgnoreCase("thirty");
            if (isPreview) {
                // Сбрасываем сохранённую папку
                CameraController.storageFolder = null;
                host.prefs.clearStorageFolder();
            }

            // Reload comes after the releases, so it sees the reduced permission list.
            host.reloadStorage(context);
        }
    }
}
