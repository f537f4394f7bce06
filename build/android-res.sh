#!/usr/bin/env bash
# Packages the app's res/ with the unpacked libraries' resources by Debian's aapt (no Android SDK here),
# writes R for the libraries that read their own R, puts the libraries' classes on the class path
# (target/classes) and tells Robolectric where the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/generated-sources/r $T/lib-res $T/test-classes

# the AARs that Maven copied to target/aar, each unpacked once
for f in "$AAR"/*.aar; do
  d="${f%.aar}"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

# library classes
for d in "$AAR"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done

# library resources: copies without what the API 29 framework that aapt links against lacks
[ -s $T/api29-res.txt ] || aapt d resources "$FW" | sed -n 's/.*spec resource 0x01[0-9a-f]* android:\([a-z]*\/[A-Za-z_0-9.]*\).*/\1/p' | sort -u > $T/api29-res.txt
ANDROID_ALL=$(find "${MAVEN_REPO:-$HOME/.m2/repository}/org/robolectric/android-all/15-robolectric-14663667-2" -name '*.jar' | head -1)
[ -s $T/newer-attrs.txt ] || javap -constants -cp "$ANDROID_ALL" 'android.R$attr' > $T/newer-attrs.txt
resargs=()
pkgs=()
for d in "$AAR"/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  out=$T/lib-res/$n
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    cp -r "$d/res/." "$out/"
    python3 build/filter-res.py "$out" $T/api29-res.txt $T/lib-res/stripped.txt
  fi
  resargs+=(-S "$out")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.garredex.news$' | paste -sd: -)

aapt_package() {
  aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "$@" "${resargs[@]}" -A src/main/assets \
    -I "$FW" -J $T/r-gen --extra-packages "$extra" -F $T/resources.ap_
}
# first pass: which of the app's resources exist; their ids are pinned to those of R.java
rm -rf $T/r-gen $T/public-res && mkdir -p $T/r-gen $T/public-res/values
aapt_package
python3 build/public-xml.py src/main/java/com/garredex/news/R.java $T/r-gen/com/garredex/news/R.java > $T/public-res/values/public.xml
rm -rf $T/r-gen && mkdir -p $T/r-gen
aapt_package -S $T/public-res
# the app's own R is src/main/java/com/garredex/news/R.java (its ids pinned by the public.xml made above)
rm -f $T/r-gen/com/garredex/news/R.java
python3 build/restore-attrs.py $T/lib-res/stripped.txt $T/newer-attrs.txt $T/r-gen
rm -rf $T/generated-sources/r && mv $T/r-gen $T/generated-sources/r

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.garredex.news
PROPS
