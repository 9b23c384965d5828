#!/bin/bash
# Android half of the Maven build (there is no Android Gradle plugin here):
# unpacks the AARs that maven-dependency-plugin copied onto javac's and surefire's class path,
# runs Debian's aapt for R and the resources apk that Robolectric reads, and writes
# Robolectric's test_config.properties.  Usage: tools/android-res.sh <build dir>
set -euo pipefail
T=$(realpath -m "${1:-target}")
ROOT=$(pwd)
APP_PKG=com.pelveren.healthcocoplus
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x
mkdir -p "$T/classes" "$T/test-classes" "$X"

unpack() { # $1 aar, $2 class folder
    local d=$X/$(basename "$1" .aar)
    [ -d "$d" ] && return 0
    mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    local jars=("$d"/classes.jar "$d"/libs/*.jar)
    for j in "${jars[@]}"; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    return 0
}
for a in "$T"/aar/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do
    [ -f "$a" ] && [ ! -f "$T/aar/$(basename "$a")" ] && unpack "$a" "$T/test-classes"
done

# Resources: the app's first (left-most -S wins), then each AAR's, patched for aapt v1.
R=$T/aar-res
rm -rf "$R"; mkdir -p "$R"
RES=(-S src/main/res)
LIB_PKGS=()
for d in "$X"/*/; do
    n=$(basename "$d")
    if [ -f "$d/AndroidManifest.xml" ] && [ -f "$T/aar/$n.aar" ]; then
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && LIB_PKGS+=("$p")
    fi
    [ -d "$d/res" ] && [ -f "$T/aar/$n.aar" ] || continue
    cp -r "$d/res" "$R/$n"
    find "$R/$n" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;'
    RES+=(-S "$R/$n")
done
# the support-chat stand-in in stubs/java has no resources of its own; its callers read the app's
LIB_PKGS+=(com.freshchat.consumer.sdk)
# every id referenced anywhere, declared at the lowest precedence
mkdir -p "$R/zz-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "$R" 2>/dev/null | sed -E 's/@\+?id\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'; } > "$R/zz-ids/values/ids.xml"
RES+=(-S "$R/zz-ids/")

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "${RES[@]}" "${ASSETS[@]}" -J "$GEN" -F "$T/resources.ap_"

# One R for the app whose nested classes libraries' R classes extend (static fields resolve
# through superclasses), instead of a full copy of R per library package.
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(grep -oE 'public static class [a-z_]+' "$APP_R" | awk '{print $4}')
for p in $(printf '%s\n' "${LIB_PKGS[@]}" | sort -u); do
    [ "$p" = "$APP_PKG" ] && continue
    f=$GEN/${p//.//}/R.java
    mkdir -p "$(dirname "$f")"
    { echo "package $p;"; echo "public final class R {"
      for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t { }"; done
      echo "}"; } > "$f"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
