#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): unpacks the AARs that dependency:copy put in
# target/aar-files, patches the aapt2-only syntax in their resources, puts their classes in
# target/classes, and has Debian's aapt (v1) make R and target/resources.ap_.
set -euo pipefail
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="/<item type="id" name="/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$T/classes"; fi
  done
done
# Resource folders: dependents before their dependencies, material first, core late.
res=(-S src/main/res)
for a in material appcompat appcompat-resources constraintlayout coordinatorlayout drawerlayout \
         fragment activity recyclerview viewpager2 transition cardview vectordrawable-animated \
         vectordrawable customview viewpager loader lifecycle-runtime lifecycle-viewmodel savedstate annotation-experimental glide core; do
  if [ -d "$T/aar/$a/res" ]; then res+=(-S "$T/aar/$a/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.transition:androidx.viewpager2:com.bumptech.glide:com.google.android.material
