/*
 * Immutable value holding an update's integer version code, version name, url and boolean force
 * flag, with equality, hashing and a text form over all four fields.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final boolean force;
    public final String url;
    public final int versionCode;
    public final String versionName;

    public UpdateInfo(int versionCode, String versionName, String url, boolean force) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.force = force;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) obj;
        // versionName and url may be null; areEqual treats two nulls as equal.
        if (this.versionCode != updateInfo.versionCode || !Intrinsics.areEqual(this.versionName, updateInfo.versionName) || !Intrinsics.areEqual(this.url, updateInfo.url) || this.force != updateInfo.force) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses a multiplier of 31 in field order, with a null versionName or url hashing as 0 so
        // equal objects still hash alike.
        return Boolean.hashCode(this.force) + (((this.url == null ? 0 : this.url.hashCode()) + (((this.versionName == null ? 0 : this.versionName.hashCode()) + (Integer.hashCode(this.versionCode) * 31)) * 31)) * 31);
    }

    public String toString() {
        return "UpdateInfo(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", url=" + this.url + ", force=" + this.force + ')';
    }
}
