#!/usr/bin/env python3
"""Writes values/public.xml into a copy of res/ so that aapt gives each resource the id R.java holds.

Usage: public_ids.py R.java RES_DIR
Every id of R.java is declared (values/ids.xml); every other resource gets its public id when
RES_DIR defines it. A resource that RES_DIR defines and R.java lacks stops the build.
"""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, res = sys.argv[1], sys.argv[2]
ids, kind = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"class (\w+) \{", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int (\w+)=(0x[0-9a-f]+);", line)
    if m and kind != "R":
        ids[(kind, m.group(1))] = m.group(2)

VALUE_TAGS = {"string": "string", "string-array": "array", "integer-array": "array", "array": "array",
              "color": "color", "dimen": "dimen", "style": "style", "attr": "attr"}
defined = set()
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
            continue
        for el in ET.parse(path).getroot():
            tag = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
            if tag and el.get("name"):
                defined.add((tag, el.get("name")))

unknown = sorted(d for d in defined if d not in ids)
if unknown:
    sys.exit("resources that R.java lacks: %s" % unknown)

with open(os.path.join(res, "values", "ids.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for kind, name in sorted(ids):
        if kind == "id":
            out.write('  <item type="id" name="%s"/>\n' % name)
    out.write("</resources>\n")
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == "id" or (kind, name) in defined:
            out.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, name, value))
    out.write("</resources>\n")
