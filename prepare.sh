#!/bin/bash
# Fetches deps.txt (group version artifacts, each an AAR unless :jar; "test" starts the test list)
# without transitives, unzips their classes into target/(test-)classes, then makes R, the resource
# APK and the AIDL Java.
set -e
t=target out=main items= res= pkgs=
while read -r g v as; do
  [ "$g" = test ] && out=test && continue
  for a in $as; do
    k=${a#*:} && [ "$k" = "$a" ] && k=aar
    items+="<artifactItem><groupId>$g</groupId><artifactId>${a%:*}</artifactId><version>$v</version><type>$k</type><outputDirectory>lib/$out</outputDirectory></artifactItem>"
  done
done < deps.txt
mkdir -p $t/gen $t/aar
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>$items</artifactItems></configuration></plugin></plugins></build></project>" > $t/deps.xml
mvn -q -f $t/deps.xml -Dmaven.repo.local="$1" dependency:copy
for f in $t/lib/*/*; do
  d=$t/classes; [[ $f = */test/* ]] && d=$t/test-classes
  [[ $f = *.jar ]] && unzip -qo $f -d $d && continue
  x=$t/aar/$(basename $f .aar); unzip -qo $f -d $x
  for j in $x/classes.jar $x/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $d; done
  xs=$(find $x -path '*/res/*.xml'); [ -n "$xs" ] || continue
  sed -i 's/<id name=/<item type="id" name=/g; s|<attr name="android:lStar"/>||g' $xs
  res+=" -S $x/res" pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J $t/gen -F $t/resources.ap_
aidl --lang=java -Isrc/main/aidl -o$t/gen $(find src/main/aidl -name '*.aidl')
