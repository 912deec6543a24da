#!/bin/bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# 1. links the source files that the package lists name (packages.txt, or the comma-separated files given as
#    the second argument) into target/src-in, and the tests they name (src/test/java/...) into target/test-in;
# 2. unpacks the AARs that Maven copied to target/aars and puts every AAR's classes.jar (and libs/*.jar) into target/classes, support libraries first so that AndroidX wins;
# 3. runs Debian's aapt once per program manifest: R classes for every package the code imports, and a resource apk;
# 4. writes Robolectric's test_config.properties for each program.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src-in" "$T/test-in" && mkdir -p "$T/src-in" "$T/test-in"
cat $(echo "${2:-packages.txt}" | tr ',' ' ') | grep -v '^\s*\(#\|$\)' | while read -r path; do
  case "$path" in
    -*) path=${path#-}; rm -rf "$T/src-in/${path#*/java/}" "$T/src-in/${path#stubs/}" "$T/test-in/${path#src/test/java/}" ;;
    *) root=src/main/java dest=src-in
       [ "${path%%/*}" = stubs ] && root=stubs
       case "$path" in src/test/java*) root=src/test/java dest=test-in ;; esac
       (rel=${path#$root}; rel=${rel#/}; cd $root && find "${rel:-.}" -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
         mkdir -p "$T/$dest/$(dirname "$f")" && ln -sf "$PWD/$root/$f" "$T/$dest/$f"
       done ;;
  esac
done

for f in $(find "$T/aars" -name '*.aar'); do
  [ -d "${f%.aar}" ] || unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "${f%.aar}" >/dev/null 2>&1 || true
done
mkdir -p "$T/classes"
AARS=$(find "$T/aars" -name AndroidManifest.xml -printf '%h\n' | sort)
for a in $(echo "$AARS" | grep /com/android/support/) $(echo "$AARS" | grep -v /com/android/support/); do
  for j in "$a"/classes.jar "$a"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done

RES=() PKGS=air.byss.mobi.instaweatherpro:mobi.cylerix.photoweather:mobi.cylerix.appdal:mobi.cylerix.keys:mobi.cylerix.commonandroid:mobi.cylerix.camera:mobi.cylerix.cameraGL:com.facebook
for a in $(echo "$AARS" | grep -v /com/android/support/); do
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    RES+=(-S "$a/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)"
  fi
done

mkdir -p "$T/generated-sources/r"
for program in newer older; do
  aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "src/$program/AndroidManifest.xml" \
    -S src/main/res "${RES[@]}" -A src/main/assets -I "$FRAMEWORK" --extra-packages "$PKGS" -F "$T/$program.ap_"
  mkdir -p "$T/test-config/$program/com/android/tools"
  cat > "$T/test-config/$program/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/$program/AndroidManifest.xml
android_resource_apk=$PWD/$T/$program.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=air.byss.mobi.instaweatherpro
PROPS
done
