#!/usr/bin/env bash
# Run by the build in target/: unpacks the AARs that Maven copied to aar-files/ onto the class
# paths, then has Debian's aapt make the R classes and the resource apk that Robolectric reads.
set -euo pipefail
base=$1 framework=$2
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res="-S $base/src/main/res"
packages="com.velvoro.camera.sweet.ui:com.android.camera2:com.sweet.ads"
for file in aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=aar/$name
  unzip -qo "$file" -d "$dir"
  out=classes
  case $name in androidx.test*) out=test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $res \
  -A "$base/src/main/assets" -I "$framework" --extra-packages "$packages" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.velvoro.camera.sweet
EOF
