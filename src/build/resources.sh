#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class paths (main ones in target/classes, test ones in
# target/test-classes), then compiles src/main/res together with the AARs' res with Debian's aapt into
# R (for the app and each AAR package) and target/resources.apk, and tells Robolectric where both are.
set -e
root=$(pwd)
t=$root/target
rm -rf "$t/aar"
res=(-S src/main/res)
pkgs=()
for side in main test; do
  classes=$t/classes
  [ $side = test ] && classes=$t/test-classes
  mkdir -p "$classes"
  for aar in "$t"/aars/$side/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$classes" && jar xf "$d/classes.jar")
    if [ $side = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
    fi
  done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$root/src/main/AndroidManifest.xml" "$t/resources.apk" > "$t/test-classes/com/android/tools/test_config.properties"
