from libc.math cimport sqrt

print(total)
cdef int total = 0
total = total + 1
y = sqrt(4)

def f():
    return total + early

cdef double early = 2.5
print(early, undefined_name)
