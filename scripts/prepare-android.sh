#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): puts the AAR libraries' classes on the class paths,
# makes R (for the app and for every library package) and the resource APK with Debian's aapt, and writes
# the Robolectric config that points at the manifest and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

explode() { # $1 aar  $2 dir to unzip its jars into
    local aar=$1 into=$2 dir=$t/aars/exploded/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    mkdir -p "$into"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$into"
    done
    return 0
}

res_args=()
packages=()
# React Native's AAR, from its npm package (unpacked by the pom in the initialize phase).
rn_aar=$(ls "$t"/npm/react-native/package/android/com/facebook/react/react-native/*/react-native-*[0-9].aar)
for aar in "$t"/aars/main/*.aar $rn_aar; do
    explode "$aar" "$t/classes"
    dir=$t/aars/exploded/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$t"/aars/test/*.aar; do
    [ -f "$t/aars/main/$(basename "$aar")" ] || explode "$aar" "$t/test-classes"
done

# React Native community modules (npm source packages, unpacked by the pom): their resources and R
# packages, the BuildConfig that Gradle would generate for async-storage (its build.gradle defaults), and
# one access fix that javac needs against android-all, which, unlike the SDK's android.jar, still holds
# WebChromeClient's public hidden openFileChooser.
for dir in "$t"/npm/*/package/android; do
    [ -f "$dir/src/main/AndroidManifest.xml" ] || continue
    [ -d "$dir/src/main/res" ] && res_args+=(-S "$dir/src/main/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/src/main/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$t/generated-sources/r/com/reactnativecommunity/asyncstorage"
cat > "$t/generated-sources/r/com/reactnativecommunity/asyncstorage/BuildConfig.java" <<'JAVA'
package com.reactnativecommunity.asyncstorage;

public final class BuildConfig {
    public static final Long AsyncStorage_db_size = 6L;
    public static final boolean AsyncStorage_useDedicatedExecutor = false;
}
JAVA
sed -i 's/protected void openFileChooser(/public void openFileChooser(/' \
    "$t"/npm/react-native-webview/package/android/src/main/java/com/reactnativecommunity/webview/RNCWebViewManager.java

# Other R classes that the code imports: the same ids under each package name.
packages+=(com.dorredor.baseframe com.common.ui com.common.ui.res com.mocire.hybird com.hybird.res
           com.chat.module.res com.tencent.qcloud.tim.uikit butterknife)

mkdir -p "$t/generated-sources/r" "$t/android" src/main/assets
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
    -F "$t/android/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=com.peldeza.jxsryy
EOF
